package CyvoRix;

/** The text encoding of scripts and feed files: UTF-8. */
public class TextEncoding {
	public static final String defaultEncoding = "UTF-8";
}
