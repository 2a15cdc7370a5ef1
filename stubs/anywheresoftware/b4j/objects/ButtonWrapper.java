// Stand-in for the runtime library's ButtonWrapper: raises <name>_Click.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.Button;

public class ButtonWrapper extends ViewWrapper<Button> {
	@Override
	void wrap(BA ba, String event, Button view) {
		super.wrap(ba, event, view);
		view.setOnAction(e -> ba.raiseEvent(this, event + "_click"));
	}
}
