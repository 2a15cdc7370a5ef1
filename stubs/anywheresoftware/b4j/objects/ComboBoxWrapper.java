// Stand-in for the runtime library's ComboBoxWrapper: raises <name>_SelectedIndexChanged(Index,
// Value) whenever the selection changes, by the user or by code.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import javafx.scene.control.ComboBox;

public class ComboBoxWrapper extends ViewWrapper<ComboBox<Object>> {
	@Override
	void wrap(BA ba, String event, ComboBox<Object> view) {
		super.wrap(ba, event, view);
		view.getSelectionModel().selectedIndexProperty().addListener((property, before, index) -> ba.raiseEvent(this,
				event + "_selectedindexchanged", index, view.getSelectionModel().getSelectedItem()));
	}

	/** A List over the combo's own items. */
	public List getItems() {
		return new List(view.getItems());
	}

	public void setSelectedIndex(int index) {
		if (index == -1)
			view.getSelectionModel().clearSelection();
		else
			view.getSelectionModel().select(index);
	}

	public int getSelectedIndex() {
		return view.getSelectionModel().getSelectedIndex();
	}
}
