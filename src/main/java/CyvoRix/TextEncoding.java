package CyvoRix;

import java.nio.charset.StandardCharsets;

/** The text encoding of scripts and feed files: UTF-8. */
public class TextEncoding {
	public static final String defaultEncoding = "UTF-8";

	public static String decode(byte[] data, int offset, int length) {
		return new String(data, offset, length, StandardCharsets.UTF_8);
	}
}
