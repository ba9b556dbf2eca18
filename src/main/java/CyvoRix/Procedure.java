package CyvoRix;

/** An operation that a script pushes: it reads its inputs from the context and writes rows to it. */
public interface Procedure {
	void execute(Context ctx) throws ConnectorException;

	default String getName() {
		return getClass().getSimpleName();
	}

	default String getDisplayName() {
		return getName();
	}

	default String getDescription() {
		return null;
	}

	/** The procedure's schema, catalog, name and description; null for an operation that is not a procedure. */
	default ProcedureInfo getInfo() {
		return null;
	}

	default ColumnInfo[] getColumns() {
		return new ColumnInfo[0];
	}

	/** The path of the operation's own script, or null when it has none. */
	default String getDefaultPath() {
		return null;
	}
}
