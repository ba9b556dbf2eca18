package CyvoRix;

/** The language names that the localizers know. */
public class Languages {
	public static final String ENGLISH = "en";
	public static final String JAPANESE = "ja";

	/** The language of this machine's default locale. */
	public static String current() {
		return java.util.Locale.getDefault().getLanguage();
	}
}
