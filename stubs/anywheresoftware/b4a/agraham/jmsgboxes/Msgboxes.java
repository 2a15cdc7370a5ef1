// Stand-in for the message box library: shows a JavaFX alert without waiting for it to close.
package anywheresoftware.b4a.agraham.jmsgboxes;

import javafx.scene.control.Alert;

public class Msgboxes {
	public void Show(String message, String title) {
		Alert alert = new Alert(Alert.AlertType.INFORMATION, message);
		alert.setTitle(title);
		alert.setHeaderText(null);
		alert.show();
	}
}
