package CyvoRix;

/** The base of entries and entry filters: a path is accepted unless a subclass says otherwise. */
public class BaseEntry implements Cloneable {
	public boolean isAccepted(String relativePath) {
		return true;
	}
}
