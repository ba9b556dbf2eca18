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
}
