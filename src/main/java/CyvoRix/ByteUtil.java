package CyvoRix;

import java.util.Arrays;
import java.util.HexFormat;

/** Static helpers over byte arrays; ints are big-endian. */
class ByteUtil {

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
}
