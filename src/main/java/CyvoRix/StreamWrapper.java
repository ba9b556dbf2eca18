package CyvoRix;

import java.io.IOException;

/** A stream that StreamFactory hands out: bytes read, written, flushed and closed. */
public interface StreamWrapper {
	int read(byte[] b, int offset, int len) throws IOException;

	void write(byte[] b, int offset, int len) throws IOException;

	void flush() throws IOException;

	void close() throws IOException;
}
