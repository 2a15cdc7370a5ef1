// Stand-in for the runtime library's B4XViewWrapper; the program only creates an XUI.
package anywheresoftware.b4a.objects;

public class B4XViewWrapper {
	public static class XUI {
	}
}
