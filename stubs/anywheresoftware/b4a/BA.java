// Stand-in for the runtime library's BA: keeps a module's subs and raises events to them by name.
package anywheresoftware.b4a;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class BA {
	public Class<?> module;
	private final Map<String, Method> subs = new HashMap<>();
	private Throwable lastException;

	/** A sub that can pause; state chooses where resume goes on. */
	public abstract static class ResumableSub {
		public int state;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/** Keeps every static method named _name of the module, under its lower-case name. */
	public void loadHtSubs(Class<?> module) {
		this.module = module;
		for (Method m : module.getDeclaredMethods())
			if (m.getName().startsWith("_"))
				subs.put(m.getName().toLowerCase(), m);
	}

	/** Calls the sub named _event, if the module has it; returns its result, or null. A failing sub throws. */
	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** The same as raiseEvent; the two flags change nothing here. */
	public Object raiseEvent2(Object sender, boolean notUsed, String event, boolean alsoNotUsed, Object... params) {
		Method m = subs.get("_" + event.toLowerCase());
		if (m == null)
			return null;
		try {
			return m.invoke(null, params);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public void setLastException(Throwable e) {
		lastException = e;
	}

	public Throwable getLastException() {
		return lastException;
	}

	public static void printException(Throwable t, boolean notUsed) {
		t.printStackTrace();
	}

	public static String NumberToString(long value) {
		return String.valueOf(value);
	}

	public static String ObjectToString(Object o) {
		return String.valueOf(o);
	}

	public static double ObjectToNumber(Object o) {
		return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
	}
}
