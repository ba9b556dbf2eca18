package CyvoRix;

import java.util.ArrayList;
import java.util.List;

/** Rows of values for a schema's table, each in the order of the row set's columns. */
public class RowSet {
	public final Schema schema;
	public final List<String> columns = new ArrayList<String>();
	public final List<Object[]> rows = new ArrayList<Object[]>();

	public RowSet(Schema schema) {
		this.schema = schema;
	}
}
