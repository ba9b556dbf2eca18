package CyvoRix;

/** An INSERT of one row into a table: its column assignments. */
public class InsertQuery {
	private TableName table;
	private ExpressionList values;

	/** An INSERT for the table (null to set it later). */
	public InsertQuery(TableName table) {
		this.table = table;
	}

	public TableName getTable() {
		return table;
	}

	public void setTable(TableName table) {
		this.table = table;
	}

	public ExpressionList getValues() {
		return values;
	}

	public void setValues(ExpressionList values) {
		this.values = values;
	}
}
