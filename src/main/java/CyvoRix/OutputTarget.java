package CyvoRix;

import java.io.IOException;

/** A place that bytes are written to. */
public interface OutputTarget {
	void write(byte[] data) throws IOException;

	void close() throws IOException;
}
