// Stand-in for the runtime library's AsyncStreams: reads on a background thread and raises
// <event>_NewData, <event>_Error and <event>_Terminated on the JavaFX thread.
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import javafx.application.Platform;

public class AsyncStreams {
	private OutputStream out;
	private BA ba;
	private String event;

	public void Initialize(BA ba, InputStream in, OutputStream out, String event) {
		this.ba = ba;
		this.out = out;
		this.event = event;
		Thread reader = new Thread(() -> read(in), "AsyncStreams " + event);
		reader.setDaemon(true);
		reader.start();
	}

	private void read(InputStream in) {
		byte[] buffer = new byte[4096];
		try {
			int n;
			while ((n = in.read(buffer)) != -1) {
				byte[] data = Arrays.copyOf(buffer, n);
				Platform.runLater(() -> ba.raiseEvent(this, event + "_newdata", (Object) data));
			}
			Platform.runLater(() -> ba.raiseEvent(this, event + "_terminated"));
		} catch (IOException e) {
			raiseError(e);
		}
	}

	private void raiseError(IOException e) {
		Platform.runLater(() -> {
			ba.setLastException(e);
			ba.raiseEvent(this, event + "_error");
		});
	}

	/**
	 * This stub writes and flushes on the caller's thread before returning. The library's
	 * AsyncStreams instead queues the bytes for a background writer.
	 */
	public void Write(byte[] data) {
		try {
			out.write(data);
			out.flush();
		} catch (IOException e) {
			raiseError(e);
		}
	}
}
