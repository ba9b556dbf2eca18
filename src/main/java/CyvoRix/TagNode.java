package CyvoRix;

/** The parsed element that a statement tag stands for: a JSqlParser statement. */
public class TagNode {
	private final net.sf.jsqlparser.statement.Statement parsed;

	public TagNode(net.sf.jsqlparser.statement.Statement parsed) {
		this.parsed = parsed;
	}

	public net.sf.jsqlparser.statement.Statement getParsed() {
		return parsed;
	}
}
