package CyvoRix;

/** The elements whose text is not printed: the text of rsb:info describes, it is no output. */
public class TextModes {
	public static final TagNames rawTextElements = new TagNames("info", "rsb:info", "api:info", "arc:info");
}
