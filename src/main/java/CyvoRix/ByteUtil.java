package CyvoRix;

/** Helpers on bytes. */
public class ByteUtil {
	public static byte[] toUtf8Bytes(String s) {
		return s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/** A char as length bytes, big-endian. */
	public static byte[] fromChar(char ch, int length) {
		byte[] b = new byte[length];
		for (int i = 0; i < length; i++)
			b[length - 1 - i] = (byte) (i < 2 ? ch >> (8 * i) : 0);
		return b;
	}
}
