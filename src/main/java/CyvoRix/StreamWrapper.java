package CyvoRix;

import java.io.IOException;

/** A stream that the driver reads or writes through: a file or stream input, an output, a buffer. */
public interface StreamWrapper {
	int read(byte[] b, int offset, int len) throws IOException;

	void write(byte[] b, int offset, int len) throws IOException;

	void flush() throws IOException;

	void close() throws IOException;

	/** Closes the stream, ignoring a failure to close. */
	default void release() {
		try {
			close();
		} catch (IOException e) {
		}
	}
}
