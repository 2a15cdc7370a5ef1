/*
 * Declares a module with one shared BA instance, whose static initializer loads this class's subs
 * and, only under a shell BA, raises SHELL then CREATE. Its only behaviour is _process_globals
 * creating the JFX object.
 */
package b4j.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.objects.FxBA;
import anywheresoftware.b4j.objects.JFX;

public class dox {
 public static dox mostCurrent = new dox();
public static BA ba = new FxBA("b4j.example", "b4j.example.dox", null);

static {
ba.loadHtSubs(dox.class);
			// The events fire only when the BA's runtime class name ends with ShellBA, and CREATE
			// receives this module's full name and this ba.
			if (ba.getClass().getName().endsWith("ShellBA")) {
				ba.raiseEvent2(null, true, "SHELL", false);	
				ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.dox", ba);
			}
}

    public static Common __c;
    public static JFX _fx;
    public static main  _main;
    public static prel  _prel;
    public static activ  _activ;
    public static log_log  _log_log;

    static {
        __c = null;
        _fx = null;
        _main = null;
        _prel = null;
        _activ = null;
        _log_log = null;
    };

    public static Class<?> getObject() {
        return dox.class;
    }

    public static String _process_globals() throws Exception {
        _fx = new JFX();
        return "";
    }
}
