package CyvoRix;

import java.util.List;
import java.util.Vector;

/** Adds rows of values to a RowSet (a new one of the schema when none is given). */
public class RowSetBuilder {
	private final RowSet rowSet;

	public RowSetBuilder(Schema schema, RowSet into) {
		rowSet = into != null ? into : new RowSet(schema);
	}

	public RowSetBuilder addRows(List<String> columns, Vector<Vector> rows) {
		if (rowSet.columns.isEmpty())
			rowSet.columns.addAll(columns);
		for (Vector row : rows)
			rowSet.rows.add(row.toArray());
		return this;
	}

	public RowSet toRowSet() {
		return rowSet;
	}
}
