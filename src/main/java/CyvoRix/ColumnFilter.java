package CyvoRix;

/** A writer of the rows a script pushes: set up from the runtime, then given each row. */
public interface ColumnFilter {
	void applyRestrictions(Response response) throws ConnectorException;

	void writeRecord(Response response, Record record) throws ConnectorException;
}
