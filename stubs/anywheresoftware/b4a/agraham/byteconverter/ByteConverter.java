// Stand-in for the ByteConverter library: turns bytes into text.
package anywheresoftware.b4a.agraham.byteconverter;

import java.nio.charset.Charset;

public class ByteConverter {
	public String StringFromBytes(byte[] bytes, String charset) {
		return new String(bytes, Charset.forName(charset));
	}
}
