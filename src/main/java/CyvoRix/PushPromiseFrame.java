package CyvoRix;

/**
 * HTTP/3 PUSH_PROMISE frame: a push id followed by the encoded field section.
 */
class PushPromiseFrame extends Http3Frame {
    /**
     * -1 means the push id has not been set or decoded.
     */
    private long pushId = -1;
    private byte[] encodedFieldSection = CoreConstants.EMPTY_BYTES;

    public PushPromiseFrame() {
        // frame type of PUSH_PROMISE
        this.type = 5L;
    }

    public byte[] getEncodedFieldSection() {
        return encodedFieldSection;
    }

    @Override
    protected void encodePayload() {
        QuicBuffer writer = new QuicBuffer();
        writer.writeVarInt(pushId);
        writer.writeBytes(encodedFieldSection);
        this.setPayload(writer.toByteArray());
    }

    @Override
    protected void decodePayload() {
        QuicBuffer reader = new QuicBuffer(this.payload);
        this.pushId = reader.readVarInt();
        // Everything after the push id is the field section, which may be empty.
        this.encodedFieldSection = reader.readBytes(reader.remaining());
    }

    @Override
    public String toString() {
        return "[Http3.PushPromiseFrame] Length(" + this.payload.length + "), PushId(" + this.pushId + "), EncodedFieldSection(" + ByteUtil.toHexString(this.encodedFieldSection) + ")";
    }
}
