package b4j.example;

import static org.junit.jupiter.api.Assertions.fail;

import anywheresoftware.b4j.objects.FxBA;
import device.Device;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import javafx.application.Platform;
import javafx.scene.control.DialogPane;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Starts the program once for all tests, as its main() does, with the device stand-in on a socat
 * pty pair, and runs code on the JavaFX thread.
 */
final class Harness {
	/**
	 * This is the program's end of the pty pair; the device serves /tmp/device9.
	 */
	static final String PORT = "/dev/ttyUSB9";
	static final TestDevice device = new TestDevice();
	/**
	 * It is guarded by the synchronized start(), so the program and socat are started only once
	 * per JVM.
	 */
	private static boolean started;

	/** The device stand-in, recording the lines it gets; it can be silent, or answer a line once otherwise. */
	static final class TestDevice extends Device {
		/**
		 * The same object is handed to Device, so the tests set and check the device's settings
		 * through this one reference.
		 */
		final Properties settings;
		/**
		 * Lines are added on the serving thread while the tests read them, hence the concurrent
		 * collections.
		 */
		final List<String> lines = new CopyOnWriteArrayList<>();
		final Map<String, String> once = new ConcurrentHashMap<>();
		volatile boolean silent;

		TestDevice() {
			this(new Properties());
		}

		private TestDevice(Properties settings) {
			super(settings);
			this.settings = settings;
		}

		@Override
		public String answer(String line) {
			lines.add(line);
			// The entry is removed even while silent, so a silent device still uses up a one-off
			// reply.
			String reply = once.remove(line);
			return silent ? null : reply != null ? reply : super.answer(line);
		}

		long count(String line) {
			return lines.stream().filter(line::equals).count();
		}
	}

	static synchronized void start() throws Exception {
		if (started)
			return;
		started = true;
		// ConfigTest's expected field values come from these. Each TOKENSPRICE i is set to "(i +
		// 1) * 100,(i + 1)", for example TOKENSPRICE3 is "400,4".
		String[][] values = { { "SNREAD", "dev42xyz" }, { "MAXCREDIT", "1234" }, { "MAXCHANGE", "321" },
				{ "PMSINHIBITINTERVAL", "4000" }, { "AUTOMESSAGESINTERVAL", "20000" }, { "FORCEVEND", "0" },
				{ "CSLSSHOWCREDIT", "1,0" }, { "HOPPERMODE", "1" }, { "HOPPERDISPENSEWAITTIME", "90000" },
				{ "PRODUCTTYPE", "2,3,4" }, { "TOKENSDEFAULTPRICE", "700" }, { "RFIDPRICE", "120,40" },
				{ "RELAYPRICE", "80,7" }, { "BTSHOULDACTIVATE", "1" }, { "SINGLEVEND", "1" },
				{ "VMCSETTINGS", "2,16,1,1" } };
		for (String[] value : values)
			device.settings.setProperty(value[0], value[1]);
		for (int i = 0; i < 16; i++)
			device.settings.setProperty("TOKENSPRICE" + i, (i + 1) * 100 + "," + (i + 1));
		// The pty pair must exist before the program starts searching for ports.
		socat(PORT, "/tmp/device9");
		Thread serving = new Thread(() -> {
			try {
				device.serve("/tmp/device9");
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		serving.setDaemon(true);
		serving.start();
		// This runs on its own thread so start() can go on to wait for the program.
		Thread program = new Thread(() -> main.main(new String[0]), "program");
		program.setDaemon(true);
		program.start();
		// It waits up to 400 × 50 ms, that is 20 s, for the JavaFX application to exist.
		for (int i = 0; FxBA.application == null; i++) {
			if (i == 400)
				fail("the program did not start");
			Thread.sleep(50);
		}
		until("the program shows its form", 20, () -> Window.getWindows().stream().anyMatch(Window::isShowing));
	}

	/** A socat pty pair linked at the two paths, once both links are there. */
	static Process socat(String first, String second) throws Exception {
		// raw and echo=0 pass the bytes unchanged and keep the program's writes from coming back
		// to it.
		Process socat = new ProcessBuilder("socat", "pty,raw,echo=0,link=" + first, "pty,raw,echo=0,link=" + second)
				.inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(socat::destroy));
		// It waits up to 100 × 50 ms for both links, then returns without failing even if they are
		// missing.
		for (int i = 0; i < 100 && !(Files.exists(Path.of(first)) && Files.exists(Path.of(second))); i++)
			Thread.sleep(50);
		return socat;
	}

	/**
	 * This must not be called on the JavaFX thread: the task would queue behind the waiting caller
	 * and time out after 10 s. A failure inside code arrives wrapped in an ExecutionException.
	 */
	static <T> T fx(Callable<T> code) throws Exception {
		FutureTask<T> task = new FutureTask<>(code);
		Platform.runLater(task);
		return task.get(10, TimeUnit.SECONDS);
	}

	static void run(Runnable code) throws Exception {
		fx(() -> {
			code.run();
			return null;
		});
	}

	static void until(String what, int seconds, Callable<Boolean> condition) throws Exception {
		// The condition is evaluated on the JavaFX thread every 50 ms; it fails only once the
		// deadline has passed.
		for (long end = System.currentTimeMillis() + seconds * 1000L; !fx(condition);) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for: " + what);
			Thread.sleep(50);
		}
	}

	/** The text of the message boxes that show within the given time, which are then closed. */
	static String awaitMessages(int seconds) throws Exception {
		until("a message box", seconds, () -> Window.getWindows().stream()
				.anyMatch(w -> w.isShowing() && w.getScene().getRoot() instanceof DialogPane));
		return messages();
	}

	/** The texts of the message boxes now showing, which are then closed. */
	static String messages() throws Exception {
		// The windows are copied first, because closing one removes it from Window.getWindows()
		// during the stream. With no box showing, the result is "".
		return fx(() -> List.copyOf(Window.getWindows()).stream()
				.filter(w -> w.isShowing() && w.getScene().getRoot() instanceof DialogPane).map(w -> {
					((Stage) w).close();
					return ((DialogPane) w.getScene().getRoot()).getContentText();
				}).collect(Collectors.joining("|")));
	}

	/** Started, with the program connected to the device stand-in. */
	static void connected() throws Exception {
		start();
		if (fx(() -> main._ser_is_connected))
			return;
		run(() -> main._button_search_port.view.fire());
		run(() -> main._combo_serial_port.view.getSelectionModel().select(PORT));
		run(() -> main._button_connect.view.fire());
	}
}
