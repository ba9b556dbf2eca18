/*
 * Wraps an input stream to give forward reads plus seeking, and tracks the current byte offset in
 * position. The stream is marked once when it is attached. Each seek resets to that mark and skips
 * forward, so positions count from the start and seeking works only on streams that support mark.
 */
package CyvoRix;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class SeekableInputStream implements RandomAccessStream {

    protected InputStream stream;
    protected long position = 0;
    /**
     * Passed to mark; the file constructors and the one-argument stream constructor use
     * Integer.MAX_VALUE.
     */
    protected int markLimit;
    
    public SeekableInputStream(String fileName) throws FileNotFoundException {
        attach(new BufferedInputStream(new FileInputStream(fileName)), Integer.MAX_VALUE);
    }   	

    public SeekableInputStream(String fileName, int markLimit) throws FileNotFoundException {
        attach(new BufferedInputStream(new FileInputStream(fileName)), markLimit);
    }   	

    public SeekableInputStream(InputStream stream) {
        attach(stream, Integer.MAX_VALUE);
    }   	

    public SeekableInputStream(InputStream stream, int markLimit) {
        attach(stream, markLimit);
    }   	

    private void attach(InputStream stream, int markLimit) {
    	this.stream = stream;
    	this.markLimit = markLimit;
        // Marking here fixes offset zero; by the InputStream contract, reading more than markLimit
        // bytes may invalidate the mark and make later seeks fail in reset.
        markIfSupported();
	}
    
	private void markIfSupported() {
		if (supportsMark()) {
			this.stream.mark(markLimit);
        }
    }
	
    @Override
    public boolean supportsMark() {
        return stream.markSupported();
    }
    
    @Override
    public void seek(long pos, SeekPosition origin) throws IOException {
        if (supportsMark()) {
        	stream.reset();
            switch(origin) {
                case CURRENT:
                	// CURRENT adds to the tracked offset: at position 10, seek(5, CURRENT) rewinds
                	// and skips 15 bytes.
                	position += pos;
                    break;
                case BEGIN:
                	position = pos;
                    break;
                case END:
                	// available() is read after the reset, so it counts from the start; pos counts back from the end.
                	position = available() - pos;
                    break;
            }
            // One skip() may cover less than asked (a BufferedInputStream skips at most what it holds),
            // so it runs until the distance is covered or the stream ends.
            for (long left = position, skipped; left > 0 && (skipped = stream.skip(left)) > 0; left -= skipped) {
            }
            // A negative target skips nothing; the offset is set back to 0 and the stream rewound
            // before the error is thrown, as with seek(-3, BEGIN).
            if (position < 0) {
                position = 0;
                stream.reset();
                throw new IOException("Seek before the start of the stream.");
            }
        } else {
            throw new IOException("Seek/reset is not supported.");
        }
    }

    @Override
    public int read(byte[] b, int offset, int len) throws IOException {
        int br = stream.read(b, offset, len);
        // End of stream (-1) leaves position unchanged.
        position += br == -1 ? 0 : br; 
    	return br;
    }

    @Override
    public void discardBytes(byte[] discardTo) throws IOException {
    }

    @Override
    public void write(byte[] b, int offset, int len) throws IOException {
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    @Override
    public void flush() throws IOException {
    }   	

    public long available() throws IOException {
        return stream.available();
    }   	


}
