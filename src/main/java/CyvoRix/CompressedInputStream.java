package CyvoRix;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

/** A gzip stream read entry by entry (an entry a gzip member), with the entry's name, comment and counts. */
public class CompressedInputStream extends InputStream {
	private final BufferedInputStream in;
	private GzipCompressorInputStream entry;
	private boolean closeUnderlying = true;
	private boolean entryEnd;
	private boolean exhausted;
	private long uncompressed;
	private long compressedBefore;
	private Charset charset = StandardCharsets.ISO_8859_1;

	public CompressedInputStream(InputStream in) {
		this.in = new BufferedInputStream(in);
	}

	/** The current entry, its header read on first use. */
	private GzipCompressorInputStream entry() throws IOException {
		if (entry == null)
			entry = new GzipCompressorInputStream(in);
		return entry;
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		return read(one, 0, 1) <= 0 ? -1 : one[0] & 0xFF;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (entryEnd)
			return -1;
		int n = entry().read(b, off, len);
		if (n < 0)
			entryEnd = true;
		else
			uncompressed += n;
		return n;
	}

	public void setCloseUnderlying(boolean close) {
		closeUnderlying = close;
	}

	/** Options: the charset of the entry's name and comment, if not empty. */
	public void setOptions(String options) {
		if (options != null && !options.isEmpty())
			charset = Charset.forName(options);
	}

	/** Takes UTF-8 for the name and comment if they are valid UTF-8, else ISO-8859-1. */
	public void detectEncoding() throws IOException {
		byte[] raw = (entry().getMetaData().getFileName() + entry().getMetaData().getComment()).getBytes(StandardCharsets.ISO_8859_1);
		try {
			StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(raw));
			charset = StandardCharsets.UTF_8;
		} catch (CharacterCodingException ex) {
			charset = StandardCharsets.ISO_8859_1;
		}
	}

	public String getFileName() throws IOException {
		return decode(entry().getMetaData().getFileName());
	}

	public String getComment() throws IOException {
		return decode(entry().getMetaData().getComment());
	}

	private String decode(String text) {
		return text == null ? "" : new String(text.getBytes(StandardCharsets.ISO_8859_1), charset);
	}

	/** The entry's uncompressed size once it is read to its end, else -1. */
	public long getEntrySize() {
		return entryEnd ? uncompressed : -1L;
	}

	public long getUncompressedCount() {
		return uncompressed;
	}

	/** Compressed bytes read so far. */
	public long getPosition() {
		return compressedBefore + (entry == null ? 0 : entry.getCompressedCount());
	}

	public void finishEntry() throws IOException {
		byte[] buf = new byte[8192];
		while (read(buf, 0, buf.length) >= 0) {
		}
	}

	/** Moves to the next entry; the stream is exhausted when none follows. */
	public void nextEntry() {
		compressedBefore = getPosition();
		entry = null;
		entryEnd = false;
		uncompressed = 0;
		exhausted = !hasData();
	}

	public boolean isExhausted() {
		return exhausted;
	}

	public boolean hasData() {
		try {
			in.mark(1);
			int b = in.read();
			in.reset();
			return b != -1;
		} catch (IOException ex) {
			return false;
		}
	}

	@Override
	public void close() throws IOException {
		if (closeUnderlying)
			in.close();
	}
}
