package CyvoRix;

/**
 * The SQL statement being run, as the operations read it from the context's "query". The first
 * commit casts it as SqlQuery, Statement and ParsedQuery: one class, SqlQuery.
 */
public class SqlQuery {
	private final String text;
	private final net.sf.jsqlparser.statement.Statement parsed;

	public SqlQuery(String text) throws ConnectorException {
		this.text = text;
		try {
			this.parsed = net.sf.jsqlparser.parser.CCJSqlParserUtil.parse(text);
		} catch (Exception e) {
			throw Errors.error(ErrorCategory.SQL, "Unable to parse the statement [{0}]: {1}", text, SettingsUtil.getMessage(e.getCause() != null ? e.getCause() : e));
		}
	}

	public String getText() {
		return text;
	}

	public net.sf.jsqlparser.statement.Statement getParsed() {
		return parsed;
	}

	private net.sf.jsqlparser.statement.select.PlainSelect select() {
		return parsed instanceof net.sf.jsqlparser.statement.select.PlainSelect ? (net.sf.jsqlparser.statement.select.PlainSelect) parsed : null;
	}

	/** The query part of the statement: this statement when it is a SELECT, else null. */
	public SqlQuery getQuery() {
		return select() == null ? null : this;
	}

	/** The items of the SELECT's column list. */
	public java.util.List<String> getSelectList() {
		java.util.ArrayList<String> items = new java.util.ArrayList<String>();
		for (net.sf.jsqlparser.statement.select.SelectItem<?> item : select().getSelectItems())
			items.add(item.toString());
		return items;
	}

	/** The names of the columns the SELECT names; null when it selects all (*). */
	public java.util.List<String> getSelectedColumns() {
		java.util.ArrayList<String> names = new java.util.ArrayList<String>();
		for (net.sf.jsqlparser.statement.select.SelectItem<?> item : select().getSelectItems()) {
			net.sf.jsqlparser.expression.Expression e = item.getExpression();
			if (e instanceof net.sf.jsqlparser.statement.select.AllColumns)
				return null;
			names.add(e instanceof net.sf.jsqlparser.schema.Column ? unquote(((net.sf.jsqlparser.schema.Column) e).getColumnName()) : e.toString());
		}
		return names;
	}

	/** The WHERE condition of the SELECT, or null. */
	public Criteria getCriteria() {
		return select().getWhere() == null ? null : new Criteria(select().getWhere());
	}

	/** The table that the statement reads or changes, or null. */
	public TableName getTable() {
		Object from = select() != null ? select().getFromItem() : parsed instanceof net.sf.jsqlparser.statement.create.table.CreateTable ? ((net.sf.jsqlparser.statement.create.table.CreateTable) parsed).getTable()
				: parsed instanceof net.sf.jsqlparser.statement.drop.Drop ? ((net.sf.jsqlparser.statement.drop.Drop) parsed).getName()
				: parsed instanceof net.sf.jsqlparser.statement.insert.Insert ? ((net.sf.jsqlparser.statement.insert.Insert) parsed).getTable() : null;
		if (!(from instanceof net.sf.jsqlparser.schema.Table))
			return null;
		net.sf.jsqlparser.schema.Table t = (net.sf.jsqlparser.schema.Table) from;
		return TableName.of(unquote(t.getDatabaseName()), unquote(t.getSchemaName()), unquote(t.getName()));
	}

	/** A name without its [], "" or `` quotes. */
	public static String unquote(String name) {
		if (name != null && name.length() > 1 && "[\"`".indexOf(name.charAt(0)) >= 0)
			return name.substring(1, name.length() - 1);
		return name;
	}
}
