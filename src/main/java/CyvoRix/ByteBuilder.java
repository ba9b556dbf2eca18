package CyvoRix;

/**
 * A growable byte buffer; fixed-width fields are padded with blanks, and in strict mode a value
 * too long for its field is an error, else it is cut.
 */
public class ByteBuilder extends java.io.ByteArrayOutputStream {
	private final boolean strict;

	public ByteBuilder() {
		this(false);
	}

	public ByteBuilder(boolean strict) {
		this.strict = strict;
	}

	public void append(byte b) {
		write(b);
	}

	public void appendAll(byte[] b) {
		write(b, 0, b.length);
	}

	public void appendRange(byte[] b, int offset, int len) {
		write(b, offset, len);
	}

	/** Removes the bytes from index from (inclusive) to to (exclusive). */
	public void removeRange(int from, int to) {
		System.arraycopy(buf, to, buf, from, count - to);
		count -= to - from;
	}

	public void clear() {
		reset();
	}

	public int length() {
		return count;
	}

	@Override
	public void write(byte[] b) {
		write(b, 0, b.length);
	}

	public void writeByte(int b) {
		write(b);
	}

	public void writeText(String text) {
		write(ByteUtil.getBytes(text));
	}

	/** The value in a field of width bytes, padded on the right with blanks. */
	public void writeField(String value, int width, String fieldName) {
		byte[] b = ByteUtil.getBytes(value);
		if (b.length > width && strict)
			throw new IllegalArgumentException(fieldName + " is longer than " + width + " bytes.");
		write(b, 0, Math.min(b.length, width));
		for (int i = b.length; i < width; i++)
			write(' ');
	}

	/** The number in a field of width digits, padded on the left with zeros. */
	public void writeNumber(int value, int width, String fieldName) {
		writeField(String.format("%0" + width + "d", value), width, fieldName);
	}

	/** A 2-byte length, high byte first. */
	public static int readLength(byte high, byte low) {
		return ((high & 0xFF) << 8) | (low & 0xFF);
	}
}
