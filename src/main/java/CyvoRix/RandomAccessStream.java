package CyvoRix;

import java.io.IOException;

/** A {@link StreamWrapper} that can seek. */
public interface RandomAccessStream extends StreamWrapper {
	boolean supportsMark();

	void seek(long pos, SeekPosition origin) throws IOException;

	void discardBytes(byte[] discardTo) throws IOException;
}
