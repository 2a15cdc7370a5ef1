// Stand-in for the runtime library's Serial: lists and opens serial ports through jSSC.
package anywheresoftware.b4j.serial;

import anywheresoftware.b4a.objects.collections.List;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import jssc.SerialPort;
import jssc.SerialPortException;
import jssc.SerialPortList;

public class Serial {
	private SerialPort port;

	public void Initialize(String event) {
	}

	public List ListPorts() {
		List ports = new List();
		ports.Initialize();
		for (String name : SerialPortList.getPortNames())
			ports.Add(name);
		return ports;
	}

	public void Open(String name) throws SerialPortException {
		SerialPort opened = new SerialPort(name);
		opened.openPort();
		port = opened;
	}

	public void SetParams(int baudRate, int dataBits, int stopBits, int parity) throws SerialPortException {
		port.setParams(baudRate, dataBits, stopBits, parity);
	}

	/** Blocks until bytes are there, then returns those that are. */
	public InputStream GetInputStream() {
		SerialPort source = port;
		return new InputStream() {
			@Override
			public int read() throws IOException {
				byte[] one = new byte[1];
				return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
			}

			@Override
			public int read(byte[] buffer, int offset, int length) throws IOException {
				try {
					int count;
					while ((count = source.getInputBufferBytesCount()) == 0)
						Thread.sleep(10);
					byte[] data = source.readBytes(Math.min(count, length));
					System.arraycopy(data, 0, buffer, offset, data.length);
					return data.length;
				} catch (SerialPortException | InterruptedException e) {
					throw new IOException(e);
				}
			}
		};
	}

	public OutputStream GetOutputStream() {
		SerialPort target = port;
		return new OutputStream() {
			@Override
			public void write(int b) throws IOException {
				write(new byte[] { (byte) b }, 0, 1);
			}

			@Override
			public void write(byte[] data, int offset, int length) throws IOException {
				try {
					target.writeBytes(Arrays.copyOfRange(data, offset, offset + length));
				} catch (SerialPortException e) {
					throw new IOException(e);
				}
			}
		};
	}
}
