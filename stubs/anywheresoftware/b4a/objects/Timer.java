// Stand-in for the runtime library's Timer: raises <event>_Tick on the JavaFX thread every interval.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import javafx.animation.Animation;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.util.Duration;

public class Timer {
	private Timeline timeline;

	public void Initialize(BA ba, String event, long interval) {
		timeline = new Timeline(new KeyFrame(Duration.millis(interval), e -> ba.raiseEvent(this, event + "_tick")));
		timeline.setCycleCount(Animation.INDEFINITE);
	}

	/** Enabling restarts the count from zero. */
	public void setEnabled(boolean enabled) {
		timeline.stop();
		if (enabled)
			timeline.playFromStart();
	}
}
