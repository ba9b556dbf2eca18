package CyvoRix;

/** A {@link StreamWrapper} in memory: the bytes written are read back in order. */
public class StringBufferStream implements StreamWrapper {
	private final ByteBuilder buffer = new ByteBuilder();
	private int readPos = 0;

	@Override
	public int read(byte[] b, int offset, int len) {
		int n = Math.min(len, buffer.length() - readPos);
		if (n <= 0)
			return len == 0 ? 0 : -1;
		System.arraycopy(buffer.toByteArray(), readPos, b, offset, n);
		readPos += n;
		return n;
	}

	@Override
	public void write(byte[] b, int offset, int len) {
		buffer.appendRange(b, offset, len);
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
	}
}
