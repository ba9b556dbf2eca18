package CyvoRix;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a feed file from the given path and feeds its decoded text to a FeedParser.
 */
public class FeedFileLoader implements ScriptCallHandler {

	private FeedParser parser = null;
	private String prefix = "";
	private String suffix = "";
	
	public FeedFileLoader(
		String path
	) {
		super();
		prefix = path;
	}

	@Override
	public void handle(
        final ScriptRuntime env,
        boolean isCapabilityEnquiry
	) throws ConnectorException {
		String fullPath = prefix + suffix;
		InputStream is = null;
		try {
			final int bufferSize = 2048;
			byte readBuffer[] = new byte[bufferSize];
			int read;
			
			String path = fullPath.startsWith("file://") ? fullPath.substring(7) : fullPath;
			path = ScriptPaths.resolve(env, path);
			is = new FileInputStream(path);
			
			parser = new FeedParser(env);
			while ((read = is.read(readBuffer)) != -1) {
				// Each 2048-byte chunk is decoded on its own, so a multi-byte character split
				// across two reads is decoded in two halves.
				String s = TextEncoding.decode(readBuffer, 0, read);
				parser.append(s);
			} 
			// Parser errors are checked only after the whole file has been read.
			if (parser.getErrorCode() != null) {
				throw new ConnectorException(parser.getErrorCode(), parser.getErrorMessage());
			}
		} catch (IOException ioe) {
			throw new ConnectorException(
				"rsb:call",
				"The feed file " + fullPath + " could not be read because of the following " +
				"error. " + ExceptionFormatter.format(ioe)
			);
		} finally {
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException ignore) { }
		}
	}
	
}
