/*
 * Reads a feed file from disk as UTF-8 and feeds its text chunk by chunk into a FeedParser bound
 * to the response. A parser error or an I/O failure becomes a ConnectorException.
 */
package CyvoRix;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FeedFileLoader implements ResultVisitor2 {

	private FeedParser parser = null;
	private String prefix = "";
	private String suffix = "";
	
	public FeedFileLoader(
		String path
	) {
		super();
		// suffix stays empty, so this path is the whole file path.
		prefix = path;
	}

	@Override
	public void handle(
        final Response env,
        boolean isCapabilityEnquiry
	) throws ConnectorException {
		String fullPath = prefix + suffix;
		InputStream is = null;
		try {
			final int bufferSize = 2048;
			char readBuffer[] = new char[bufferSize];
			int read;
			
			String path = fullPath.startsWith("file://") ? fullPath.substring(7) : fullPath;
			path = ScriptPaths.resolve(env, path);
			is = new FileInputStream(path);
			java.io.Reader reader = new java.io.InputStreamReader(is, java.nio.charset.StandardCharsets.UTF_8);
			
			parser = new FeedParser(env);
			while ((read = reader.read(readBuffer)) != -1) {
				// The reader decodes across chunks, so a character split between two reads stays whole.
				parser.append(new String(readBuffer, 0, read));
			} 
			// The parser's error state is checked only after the whole file has been fed.
			if (parser.getErrorCode() != null) {
				throw new ConnectorException(parser.getErrorCode(), parser.getErrorMessage());
			}
		} catch (IOException ioe) {
			throw new ConnectorException(
				"rsb:call",
				"The feed file " + fullPath + " could not be read because of the following " +
				"error. " + SettingsUtil.getMessage(ioe)
			);
		} finally {
			// A failure while closing is ignored, so it cannot hide an earlier exception.
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException ignore) { }
		}
	}
	
}
