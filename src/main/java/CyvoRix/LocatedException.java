package CyvoRix;

/** A script error that tells the tag and the line of the script where it arose. */
public class LocatedException extends ConnectorException {
	public LocatedException(String tagName, String message, ElementNode node) {
		super(tagName, message + (node == null ? "" : " (line " + node.position + (node.document == null || node.document.sourceName == null ? "" : " of " + node.document.sourceName) + ")"));
	}
}
