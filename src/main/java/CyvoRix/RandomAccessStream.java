package CyvoRix;

import java.io.IOException;

/** A stream that can move its read position. */
public interface RandomAccessStream extends StreamWrapper {
	boolean supportsMark();

	void seek(long pos, SeekPosition r) throws IOException;

	void discardBytes(byte[] discardTo) throws IOException;
}
