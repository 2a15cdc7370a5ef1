// Stand-in base of the runtime library's view wrappers: holds one JavaFX node and the event name
// its events are raised under.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.Node;

public class ViewWrapper<T extends Node> {
	public T view;
	protected BA ba;
	protected String event;

	/** Wraps the node; a subclass hooks the node's events here. */
	void wrap(BA ba, String event, T view) {
		this.ba = ba;
		this.event = event;
		this.view = view;
	}

	public void setEnabled(boolean enabled) {
		view.setDisable(!enabled);
	}

	public void setVisible(boolean visible) {
		view.setVisible(visible);
	}
}
