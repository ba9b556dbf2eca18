package CyvoRix;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/** The local file that a URI (a path or file:// URI) names, opened for writing. */
public class UriOutput extends FileOutputStream implements OutputTarget {
	public UriOutput(String uri, boolean append) throws FileNotFoundException {
		super(FileSourceSupport.localPath(uri).toFile(), append);
	}
}
