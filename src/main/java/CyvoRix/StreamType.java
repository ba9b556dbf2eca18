package CyvoRix;

/** The kinds of stream that StreamFactory makes. */
public enum StreamType {
	IN_STREAM, OUT_STREAM, STRING_BUFFER_STREAM
}
