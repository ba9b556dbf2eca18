package CyvoRix;

/** A name split at its colon: prefix (null when it has none) and local name. */
public class QualifiedName {
	public final String prefix;
	public final String localName;

	public QualifiedName(String prefix, String localName) {
		this.prefix = prefix;
		this.localName = localName;
	}
}
