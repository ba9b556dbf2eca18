package CyvoRix;

/** A DROP TABLE [IF EXISTS] statement. */
public class DropStatement extends TableStatement {
	private final boolean ifExists;

	public DropStatement(TableName table, boolean ifExists) {
		super(table);
		this.ifExists = ifExists;
	}

	public boolean isIfExists() {
		return ifExists;
	}
}
