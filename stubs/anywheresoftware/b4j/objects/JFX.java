// Stand-in for the runtime library's JFX helper; the program only creates it.
package anywheresoftware.b4j.objects;

public class JFX {
}
