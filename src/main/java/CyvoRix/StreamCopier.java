package CyvoRix;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.compress.compressors.z.ZCompressorInputStream;

/** Copies a Unix compress (.Z) stream decoded to an output stream, telling a listener the bytes written so far. */
public class StreamCopier {
	public static void copy(InputStream in, OutputStream out, ProgressListener listener, long totalBytes) throws IOException {
		InputStream z = new ZCompressorInputStream(in);
		byte[] buf = new byte[8192];
		long done = 0;
		int n;
		while ((n = z.read(buf)) > 0) {
			out.write(buf, 0, n);
			done += n;
			if (listener != null)
				listener.update((int) done);
		}
	}
}
