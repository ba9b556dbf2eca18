package CyvoRix;

/** Binary-to-text encodings of bytes. */
public class Encoding {
	/** Format 8: lower-case hexadecimal. */
	public static final int HEX = 8;

	/** The bytes in the given text format, as ASCII bytes. */
	public static byte[] encode(byte[] data, int format) throws ConnectorException {
		if (format != HEX)
			throw Errors.create("Unsupported encoding format: " + format);
		StringBuilder sb = new StringBuilder();
		for (byte b : data)
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		return SettingsUtil.getBytes(sb.toString());
	}
}
