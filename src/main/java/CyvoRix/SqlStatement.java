package CyvoRix;

/** A SQL statement that runs by itself, without a script. */
abstract class SqlStatement {
	protected SqlQuery statement;

	protected abstract QueryResult execute() throws Exception;

	/** Runs the statement. */
	public QueryResult run(SqlQuery statement) throws Exception {
		this.statement = statement;
		return execute();
	}
}
