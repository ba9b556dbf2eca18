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
}
