package CyvoRix;

/**
 * The SQL statement being run, as the operations read it from the context's "query".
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

	/** INSERT, UPDATE, DELETE or CREATE; null for other statements. */
	public CommandKind getKind() {
		return parsed instanceof net.sf.jsqlparser.statement.insert.Insert ? CommandKind.INSERT
				: parsed instanceof net.sf.jsqlparser.statement.update.Update ? CommandKind.UPDATE
				: parsed instanceof net.sf.jsqlparser.statement.delete.Delete ? CommandKind.DELETE
				: parsed instanceof net.sf.jsqlparser.statement.create.table.CreateTable ? CommandKind.CREATE : null;
	}

	/** The statement as a tag: an InsertTag for INSERT, an UpsertOperation for UPSERT. */
	public BlockTag getStatement() {
		if (parsed instanceof net.sf.jsqlparser.statement.upsert.Upsert)
			return new UpsertOperation(new TagNode(parsed));
		return parsed instanceof net.sf.jsqlparser.statement.insert.Insert ? getInsert() : new BlockTag(new TagNode(parsed));
	}

	/** The INSERT, or null. */
	public InsertTag getInsert() {
		return parsed instanceof net.sf.jsqlparser.statement.insert.Insert ? new InsertTag(new TagNode(parsed)) : null;
	}

	/** The CREATE TABLE, or null. */
	public CreateTableStatement getCreateTable() {
		return parsed instanceof net.sf.jsqlparser.statement.create.table.CreateTable
				? new CreateTableStatement((net.sf.jsqlparser.statement.create.table.CreateTable) parsed) : null;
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

	/** The DROP TABLE, or null. */
	public DropStatement getDropStatement() {
		return parsed instanceof net.sf.jsqlparser.statement.drop.Drop ? new DropStatement(getTable(), ((net.sf.jsqlparser.statement.drop.Drop) parsed).isIfExists()) : null;
	}
}
