// Stand-in for the runtime library's CheckboxWrapper.
package anywheresoftware.b4j.objects;

import javafx.scene.control.CheckBox;

public class CheckboxWrapper extends ViewWrapper<CheckBox> {
	public void setChecked(boolean checked) {
		view.setSelected(checked);
	}

	public boolean getChecked() {
		return view.isSelected();
	}
}
