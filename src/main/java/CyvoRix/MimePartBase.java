package CyvoRix;

/** The base of the parts of a MIME message. */
public abstract class MimePartBase {
	/** The content of a part that has none. */
	public static final byte[] DEFAULT_CONTENT = new byte[0];

	/** The charset of the part's content, or null. */
	public abstract String getCharset();
}
