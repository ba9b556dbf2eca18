package CyvoRix;

/** Builds the text of a simple query. */
public class QueryBuilder {
	private final net.sf.jsqlparser.statement.select.Select select;

	private QueryBuilder(net.sf.jsqlparser.statement.select.Select select) {
		this.select = select;
	}

	/** SELECT * FROM table. */
	public static QueryBuilder selectFrom(String table) {
		return new QueryBuilder(net.sf.jsqlparser.util.SelectUtils.buildSelectFromTable(new net.sf.jsqlparser.schema.Table(table)));
	}

	public String toSql() {
		return select.toString();
	}
}
