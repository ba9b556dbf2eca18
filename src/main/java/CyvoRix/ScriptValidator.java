package CyvoRix;

/** Checks on where a tag stands in a script. */
public class ScriptValidator {
	/** A tag must stand inside an element (the script's root at least). */
	public static void checkParent(ElementNode parent) throws LocatedException {
		if (parent == null)
			throw new LocatedException("rsb:script", "The tag must stand inside a script.", null);
	}
}
