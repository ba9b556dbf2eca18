package CyvoRix;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/** Writes, or reads from given bytes, QUIC variable-length integers (RFC 9000, 16) and raw bytes. */
class QuicBuffer {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final ByteBuffer in;

    public QuicBuffer() {
        this.in = ByteBuffer.wrap(CoreConstants.EMPTY_BYTES);
    }

    public QuicBuffer(byte[] data) {
        this.in = ByteBuffer.wrap(data);
    }

    /** Writes 1, 2, 4 or 8 bytes, the top two bits of the first telling which; values are 0 to 2^62-1. */
    public void writeVarInt(long value) {
        if (value < 0 || value >= 1L << 62) {
            throw new IllegalArgumentException("Value out of varint range: " + value);
        }
        int lengthBits = value < 1 << 6 ? 0 : value < 1 << 14 ? 1 : value < 1 << 30 ? 2 : 3;
        int length = 1 << lengthBits;
        for (int i = length - 1; i >= 0; i--) {
            int b = (int)(value >>> (8 * i)) & 0xFF;
            out.write(i == length - 1 ? b | lengthBits << 6 : b);
        }
    }

    public long readVarInt() {
        int first = in.get() & 0xFF;
        long value = first & 0x3F;
        for (int i = 1; i < 1 << (first >> 6); i++) {
            value = value << 8 | (in.get() & 0xFF);
        }
        return value;
    }

    public void writeBytes(byte[] data) {
        out.writeBytes(data);
    }

    public byte[] readBytes(int length) {
        byte[] data = new byte[length];
        in.get(data);
        return data;
    }

    public int remaining() {
        return in.remaining();
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }
}
