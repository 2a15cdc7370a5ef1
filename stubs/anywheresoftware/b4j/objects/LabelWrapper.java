// Stand-in for the runtime library's LabelWrapper.
package anywheresoftware.b4j.objects;

import javafx.scene.control.Label;

public class LabelWrapper extends ViewWrapper<Label> {
	public void setText(String text) {
		view.setText(text);
	}

	public String getText() {
		return view.getText();
	}
}
