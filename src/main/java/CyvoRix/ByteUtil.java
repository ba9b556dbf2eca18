package CyvoRix;

import java.util.Arrays;
import java.util.HexFormat;
import java.nio.charset.StandardCharsets;

/** Static helpers over byte arrays; ints are big-endian, text is one byte a character (ISO-8859-1). */
public class ByteUtil {

  public static byte[] intToBytes(int value) {
    return new byte[] {(byte)(value >>> 24), (byte)(value >>> 16), (byte)(value >>> 8), (byte)value};
  }

  public static byte[] concat(byte[] first, byte[] second) {
    byte[] result = Arrays.copyOf(first, first.length + second.length);
    System.arraycopy(second, 0, result, first.length, second.length);
    return result;
  }

  public static int toInt(byte[] data, int offset, int length) {
    int value = 0;
    for (int i = offset; i < offset + length; i++) {
      value = (value << 8) | (data[i] & 0xFF);
    }
    return value;
  }

  public static String toHexString(byte[] data) {
    return HexFormat.of().formatHex(data);
  }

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

	/** A char as length bytes, big-endian. */
	public static byte[] fromChar(char ch, int length) {
		byte[] b = new byte[length];
		for (int i = 0; i < length; i++)
			b[length - 1 - i] = (byte) (i < 2 ? ch >> (8 * i) : 0);
		return b;
	}
}
