package CyvoRix;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** A buffer of rows, each a Vector of {name, value} cells. */
public class BufferContext {
	private final List<Vector> rows = new ArrayList<Vector>();

	public Vector createRow() {
		return new Vector();
	}

	public void setValue(String name, String value, Vector row) {
		row.add(new String[] { name, value });
	}

	public void addRow(Vector row) {
		rows.add(row);
	}

	public List<Vector> getRows() {
		return rows;
	}
}
