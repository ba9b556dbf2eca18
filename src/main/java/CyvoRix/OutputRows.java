package CyvoRix;

import java.util.HashMap;

/** Clears the row an operation is writing. */
public class OutputRows {
	public static void reset(OperationParams row, boolean names, boolean values) {
		if (names)
			row.setColumns(new HashMap<String, Integer>());
		else if (values)
			row.setValues(new java.util.Vector<String>());
	}
}
