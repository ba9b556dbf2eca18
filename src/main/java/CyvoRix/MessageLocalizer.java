package CyvoRix;

/** Translates an English message text into a language. */
public interface MessageLocalizer {
	String localize(String language, String text);
}
