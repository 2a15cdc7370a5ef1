// Stand-in for the runtime library's FxBA: the BA of a JavaFX program's module.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.application.Application;

public class FxBA extends BA {
	public static Application application;

	public FxBA(String packageName, String className, Object notUsed) {
	}
}
