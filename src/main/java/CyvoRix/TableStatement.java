package CyvoRix;

/** A statement on one table, such as DROP TABLE. */
public class TableStatement {
	private final TableName table;

	public TableStatement(TableName table) {
		this.table = table;
	}

	/** The table that the statement names. */
	public Target getTable() {
		return new Target();
	}

	/** The table of a statement, by its catalog, schema and name. */
	public class Target {
		public TableName getName() {
			return table;
		}
	}
}
