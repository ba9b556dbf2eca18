package CyvoRix;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** The rows of a statement's result: rows are added empty, then set in turn. */
public class ResultDestination {
	private final List<Vector> rows = new ArrayList<Vector>();
	private int next;

	public int getRowCount() {
		return rows.size();
	}

	public void addRow() {
		rows.add(new Vector());
	}

	/** Gives the values to the first row that has not been set yet. */
	public void setRow(Vector values) {
		rows.set(next++, values);
	}
}
