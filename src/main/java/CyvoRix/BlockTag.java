package CyvoRix;

import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.select.PlainSelect;

/** A statement tag that writes rows, such as INSERT: it may read them from a source table. */
public class BlockTag extends BaseTag {
	public BlockTag(TagNode node) {
		super(node);
	}

	public BlockTag(BaseTag parent, TagNode node) {
		super(parent, node);
	}

	/** The table of the SELECT that gives the rows (INSERT ... SELECT ... FROM source), or null. */
	public net.sf.jsqlparser.schema.Table getSource() {
		Object s = node == null ? null : node.getParsed();
		Object select = s instanceof Insert ? ((Insert) s).getSelect() : null;
		Object from = select instanceof PlainSelect ? ((PlainSelect) select).getFromItem() : null;
		return from instanceof net.sf.jsqlparser.schema.Table ? (net.sf.jsqlparser.schema.Table) from : null;
	}
}
