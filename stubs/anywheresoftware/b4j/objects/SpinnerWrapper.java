// Stand-in for the runtime library's SpinnerWrapper over an integer spinner: raises
// <name>_ValueChanged(Value) whenever the value changes, by the user or by code.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.control.Spinner;

public class SpinnerWrapper extends ViewWrapper<Spinner<Integer>> {
	@Override
	void wrap(BA ba, String event, Spinner<Integer> view) {
		super.wrap(ba, event, view);
		view.valueProperty().addListener((property, before, value) -> ba.raiseEvent(this, event + "_valuechanged", value));
	}

	public void setValue(Object value) {
		view.getValueFactory().setValue(((Number) value).intValue());
	}

	public Object getValue() {
		return view.getValue();
	}
}
