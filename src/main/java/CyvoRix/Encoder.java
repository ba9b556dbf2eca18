package CyvoRix;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/** Writes, or reads from given bytes, big-endian ints, single bytes and one-byte keys. */
class Encoder {
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private final ByteBuffer in;

	public Encoder() {
		this.in = ByteBuffer.wrap(CoreConstants.EMPTY_BYTES);
	}

	public Encoder(byte[] data) {
		this.in = ByteBuffer.wrap(data);
	}

	public void writeInt(int value) {
		out.writeBytes(ByteBuffer.allocate(4).putInt(value).array());
	}

	public void writeByte(byte value) {
		out.write(value);
	}

	public void writeKey(int key) {
		out.write(key);
	}

	public int readInt() {
		return in.getInt();
	}

	public byte readByte() {
		return in.get();
	}

	public int readKey() {
		return in.get() & 0xFF;
	}

	public int remaining() {
		return in.remaining();
	}

	public byte[] toByteArray() {
		return out.toByteArray();
	}
}
