// Stand-in for the payment device: answers the configuration protocol on the far end of a serial
// line (such as a socat pty pair), one reply a command line, from the settings it holds in memory.
// Its first settings come from a properties file (NAME=values as the device replies them, the
// token entries as TOKENSPRICE<i>=price,quantity); a write changes them; an unknown line gets no
// answer. Usage: java -cp target/classes device.Device SETTINGS-FILE PORT
package device;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Device {
	private static final List<String> NAMES = List.of("MAXCREDIT", "MAXCHANGE", "PMSINHIBITINTERVAL",
			"AUTOMESSAGESINTERVAL", "FORCEVEND", "CSLSSHOWCREDIT", "HOPPERMODE", "HOPPERDISPENSEWAITTIME", "PRODUCTTYPE",
			"TOKENSDEFAULTPRICE", "RFIDPRICE", "RELAYPRICE", "BTSHOULDACTIVATE", "SINGLEVEND", "VMCSETTINGS");
	private static final Pattern CALL = Pattern.compile("(\\w+)\\((.*)\\)");
	private final Properties settings;

	public Device(Properties settings) {
		this.settings = settings;
	}

	/** The reply to one command line, or null for a line the device does not know. */
	public String answer(String line) {
		String asked = line.endsWith("?") ? line.substring(0, line.length() - 1) : "";
		if (asked.equals("SNREAD"))
			return "SNREAD(" + settings.getProperty(asked) + ")";
		if (NAMES.contains(asked))
			return asked + "GET(" + settings.getProperty(asked) + ")";
		if (line.equals("SAVESETTINGS") || line.equals("SYSRESET"))
			return line + "OK";
		Matcher call = CALL.matcher(line);
		if (!call.matches())
			return null;
		String name = call.group(1), values = call.group(2);
		String token = "TOKENSPRICE" + values.split(",", 2)[0];
		if (name.equals("TOKENSPRICEGET") && settings.containsKey(token))
			return name + "(" + values + "," + settings.getProperty(token) + ")";
		if (name.equals("TOKENSPRICESET") && settings.containsKey(token)) {
			settings.setProperty(token, values.substring(values.indexOf(',') + 1));
			return name + "OK";
		}
		if (!NAMES.contains(name))
			return null;
		settings.setProperty(name, values);
		return name + "SETOK";
	}

	/** Answers each line that comes in on the port, until the port closes. */
	public void serve(String port) throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(port), UTF_8));
				OutputStream out = new FileOutputStream(port)) {
			for (String line; (line = in.readLine()) != null;) {
				String reply = answer(line.trim());
				System.out.println(line + " -> " + reply);
				if (reply != null) {
					out.write((reply + "\r\n").getBytes(UTF_8));
					out.flush();
				}
			}
		}
	}

	public static void main(String[] args) throws IOException {
		Properties settings = new Properties();
		try (Reader file = Files.newBufferedReader(Path.of(args[0]))) {
			settings.load(file);
		}
		new Device(settings).serve(args[1]);
	}
}
