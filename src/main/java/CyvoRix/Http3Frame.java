package CyvoRix;

/** An HTTP/3 frame: its type and payload, which each kind of frame encodes and decodes. */
abstract class Http3Frame {
    protected long type;
    protected byte[] payload = CoreConstants.EMPTY_BYTES;

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    protected abstract void encodePayload();

    protected abstract void decodePayload();
}
