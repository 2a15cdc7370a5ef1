// Stand-in for the runtime library's PaneWrapper: loads a layout and binds its views to the
// module's fields of the same name.
package anywheresoftware.b4j.objects;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.lang.reflect.Field;
import javafx.fxml.FXMLLoader;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.layout.Pane;

public class PaneWrapper {
	public static class ConcretePaneWrapper extends ViewWrapper<Pane> {
		/** Adds the layout name.fxml to this pane; each view with id x goes into the field _x. */
		public void LoadLayout(BA ba, String name) throws IOException, ReflectiveOperationException {
			Parent layout = FXMLLoader.load(PaneWrapper.class.getResource("/" + name + ".fxml"));
			view.getChildren().add(layout);
			bind(ba, layout);
		}

		@SuppressWarnings("unchecked")
		private static void bind(BA ba, Node node) throws ReflectiveOperationException {
			if (node.getId() != null) {
				Field field = ba.module.getField("_" + node.getId());
				ViewWrapper<Node> wrapper = (ViewWrapper<Node>) field.getType().getDeclaredConstructor().newInstance();
				wrapper.wrap(ba, node.getId(), node);
				field.set(null, wrapper);
			}
			if (node instanceof Pane)
				for (Node child : ((Pane) node).getChildren())
					bind(ba, child);
		}

		/** Moves and sizes the pane at once, whatever the duration. */
		public void SetLayoutAnimated(int duration, double left, double top, double width, double height) {
			view.setLayoutX(left);
			view.setLayoutY(top);
			view.setPrefSize(width, height);
		}
	}
}
