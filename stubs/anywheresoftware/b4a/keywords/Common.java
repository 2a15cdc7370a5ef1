// Stand-in for the runtime library's Common keywords: constants, logging, Sleep and LastException.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import javafx.animation.PauseTransition;
import javafx.util.Duration;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final String CRLF = "\r\n";
	public static final DateTime DateTime_2 = new DateTime();

	/** Resumes the sub on the JavaFX thread once ms milliseconds have passed. */
	public static void Sleep(BA ba, BA.ResumableSub sub, int ms) {
		PauseTransition pause = new PauseTransition(Duration.millis(ms));
		pause.setOnFinished(e -> {
			try {
				sub.resume(ba, null);
			} catch (Exception ex) {
				BA.printException(ex, true);
			}
		});
		pause.play();
	}

	public static void LogImpl(String logId, String message, int color) {
		System.out.println(message);
	}

	public static void LogDebug(String message) {
		System.out.println(message);
	}

	public static Throwable LastException(BA ba) {
		return ba.getLastException();
	}

	/** Nothing in the program reads the density, so nothing is kept. */
	public static void setDensity(double dpi) {
	}
}
