package CyvoRix;

import java.nio.ByteBuffer;

/** A binary message: its type, flags and body length as big-endian ints, then the body. */
class Message {
	private int messageType;
	private int flags;
	private byte[] body = CoreConstants.EMPTY_BYTES;

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public int getFlags() {
		return this.flags;
	}

	public void setFlags(int flags) {
		this.flags = flags;
	}

	public byte[] getBody() {
		return this.body;
	}

	public void setBody(byte[] body) {
		this.body = body;
	}

	public byte[] encode() {
		return ByteBuffer.allocate(12 + body.length).putInt(messageType).putInt(flags).putInt(body.length).put(body).array();
	}

	/** Reads a message made by encode; throws BufferUnderflowException when the bytes are cut short. */
	public void decode(byte[] data) {
		ByteBuffer in = ByteBuffer.wrap(data);
		this.messageType = in.getInt();
		this.flags = in.getInt();
		this.body = new byte[in.getInt()];
		in.get(this.body);
	}
}
