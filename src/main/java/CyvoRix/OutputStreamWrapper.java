package CyvoRix;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** A write-only {@link StreamWrapper} over an output stream or a file. */
public class OutputStreamWrapper implements StreamWrapper {
	private final OutputStream stream;

	public OutputStreamWrapper(BufferedOutputStream stream) {
		this.stream = stream;
	}

	public OutputStreamWrapper(String fileName) throws FileNotFoundException {
		this(new BufferedOutputStream(new FileOutputStream(fileName)));
	}

	@Override
	public int read(byte[] b, int offset, int len) throws IOException {
		throw new IOException("The stream is write-only.");
	}

	@Override
	public void write(byte[] b, int offset, int len) throws IOException {
		stream.write(b, offset, len);
	}

	@Override
	public void flush() throws IOException {
		stream.flush();
	}

	@Override
	public void close() throws IOException {
		stream.close();
	}
}
