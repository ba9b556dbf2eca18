package CyvoRix;

import java.nio.charset.StandardCharsets;

/** Helpers on byte arrays; text is one byte a character (ISO-8859-1). */
public class ByteUtil {
	public static byte[] getBytes(String text) {
		return text.getBytes(StandardCharsets.ISO_8859_1);
	}

	public static String toText(byte[] data) {
		return new String(data, StandardCharsets.ISO_8859_1);
	}

	public static String readString(byte[] data, int offset, int len) {
		return new String(data, offset, len, StandardCharsets.ISO_8859_1);
	}

	public static byte[] copyRange(byte[] data, int offset, int len) {
		return java.util.Arrays.copyOfRange(data, offset, offset + len);
	}
}
