// Stand-in for the runtime library's TextInputControlWrapper; the program uses a text field.
package anywheresoftware.b4j.objects;

import javafx.scene.control.TextField;

public class TextInputControlWrapper {
	public static class TextFieldWrapper extends ViewWrapper<TextField> {
		public void setText(String text) {
			view.setText(text);
		}
	}
}
