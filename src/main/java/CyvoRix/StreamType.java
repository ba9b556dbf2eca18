package CyvoRix;

/** What StreamFactory wraps a stream as. */
public enum StreamType {
	IN_STREAM, OUT_STREAM, STRING_BUFFER_STREAM
}
