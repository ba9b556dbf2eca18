package CyvoRix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/** The base of the archive components: the source, the state (3 while extracting), progress and errors. */
public abstract class ArchiveBase {
	protected static final byte[] EMPTY_BYTES = new byte[0];

	protected ProgressListener listener;
	protected String archiveFile = "";
	protected InputStream archiveStream;
	protected boolean closeArchiveStream;
	protected long bytesProcessed;
	protected long totalBytes;
	protected int status;
	protected boolean aborted;
	protected int bufferSize = 8192;
	protected String options = "";
	protected String textEncoding = "";
	protected String pathSeparator = File.separator;
	private boolean writeToProgressEvent;

	protected ArchiveBase(Object peer) {
	}

	protected abstract void releaseResources();

	public boolean isBusy() {
		return status == 3;
	}

	protected void raiseError(int code, String message) throws CodedException {
		throw new CodedException(code, message);
	}

	protected void handleError(Exception ex) throws CodedException {
		throw ex instanceof CodedException ? (CodedException) ex : new CodedException(ex);
	}

	/** The base knows no property of its own. */
	protected String getProperty(PropertyRequest p) throws CodedException {
		throw new IllegalArgumentException("Unknown property.");
	}

	/** When set, extracted data goes only to the progress events, not to files. */
	public boolean isWriteToProgressEvent() {
		return writeToProgressEvent;
	}

	public void setWriteToProgressEvent(boolean value) {
		writeToProgressEvent = value;
	}

	public void setSourcePath(String fileName) throws CodedException {
		if (isBusy())
			raiseError(125, "Component is busy.");
		archiveFile = fileName;
	}

	/** The archive as a stream, which takes priority over a file; close tells whether to close it when done. */
	public void setSourceStream(InputStream stream, boolean close) {
		archiveStream = stream;
		closeArchiveStream = close;
	}

	/** Writes length bytes of data into the file at offset. */
	protected void receive(byte[] data, int length, String file, long offset) {
		try (RandomAccessFile f = new RandomAccessFile(file, "rw")) {
			f.seek(offset);
			f.write(data, 0, length);
		} catch (IOException ex) {
			throw new CodedException(ex);
		}
		bytesProcessed = offset + length;
	}

	protected String normalizePath(String path) {
		return path.replace('\\', File.separatorChar).replace('/', File.separatorChar);
	}

	protected String normalizeName(String name) {
		return stripDirectory(normalizePath(name));
	}

	protected String stripDirectory(String path) {
		return path.substring(Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1);
	}

	/** Hook before an entry is extracted; setting skip[0] skips it. */
	protected void fireStartFile(int index, boolean[] skip) {
	}

	/** Hook after an entry is extracted. */
	protected void fireFileEnd(int index) {
	}

	protected void fireProgress(int index) {
		if (listener != null)
			listener.update((int) bytesProcessed);
	}

	/**
	 * Writes the entry's data to the file at path; returns false, leaving the data unread, when it
	 * goes to the progress events only.
	 */
	protected boolean extractEntry(String path, String name, InputStream in, long size, int index, boolean folder, Object modified) throws IOException {
		if (folder) {
			new File(path).mkdirs();
			return true;
		}
		if (writeToProgressEvent)
			return false;
		try (OutputStream out = new FileOutputStream(path)) {
			byte[] buf = new byte[bufferSize];
			int n;
			while (!aborted && (n = in.read(buf, 0, buf.length)) > 0) {
				out.write(buf, 0, n);
				bytesProcessed += n;
				fireProgress(index);
			}
		}
		return true;
	}
}
