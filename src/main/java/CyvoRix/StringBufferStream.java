package CyvoRix;

import java.nio.charset.StandardCharsets;

/** A stream over a buffer in memory: bytes written can be read back, or taken as UTF-8 text. */
public class StringBufferStream implements StreamWrapper {
	private final java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
	private int position;

	@Override
	public int read(byte[] b, int offset, int len) {
		byte[] all = buffer.toByteArray();
		if (position >= all.length)
			return -1;
		int n = Math.min(len, all.length - position);
		System.arraycopy(all, position, b, offset, n);
		position += n;
		return n;
	}

	@Override
	public void write(byte[] b, int offset, int len) {
		buffer.write(b, offset, len);
	}

	@Override
	public void flush() {
	}

	@Override
	public void close() {
	}

	@Override
	public String toString() {
		return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
	}
}
