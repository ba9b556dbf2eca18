package CyvoRix;

import net.sf.jsqlparser.statement.delete.Delete;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.update.Update;

/** A node of a parsed statement: its tag name, its parent and the element it stands for. */
public class BaseTag {
	protected String name;
	protected BaseTag parent;
	protected TagNode node;

	public BaseTag(TagNode node) {
		this.node = node;
	}

	public BaseTag(BaseTag parent, TagNode node) {
		this(node);
		this.parent = parent;
	}

	public String getName() {
		return name;
	}

	/** The table that the INSERT, UPDATE or DELETE writes to, or null. */
	public String getTableName() {
		Object s = node == null ? null : node.getParsed();
		net.sf.jsqlparser.schema.Table t = s instanceof Insert ? ((Insert) s).getTable()
				: s instanceof Update ? ((Update) s).getTable() : s instanceof Delete ? ((Delete) s).getTable()
				: s instanceof net.sf.jsqlparser.statement.upsert.Upsert ? ((net.sf.jsqlparser.statement.upsert.Upsert) s).getTable() : null;
		return t == null ? null : SqlQuery.unquote(t.getName());
	}

	protected void copyFrom(BaseTag other) {
		this.name = other.name;
		this.parent = other.parent;
		this.node = other.node;
	}
}
