// Stand-in for the runtime library's Form: a window on the program's JavaFX stage.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import javafx.scene.Scene;
import javafx.scene.layout.Pane;
import javafx.stage.Stage;

public class Form {
	private Stage stage;
	private final PaneWrapper.ConcretePaneWrapper rootPane = new PaneWrapper.ConcretePaneWrapper();

	public void initWithStage(BA ba, Stage stage, double width, double height) {
		this.stage = stage;
		rootPane.wrap(ba, "rootpane", new Pane());
		stage.setScene(new Scene(rootPane.view, width, height));
	}

	public PaneWrapper.ConcretePaneWrapper getRootPane() {
		return rootPane;
	}

	public void setResizable(boolean resizable) {
		stage.setResizable(resizable);
	}

	public void setWindowLeft(double left) {
		stage.setX(left);
	}

	public void Show() {
		stage.show();
	}
}
