package CyvoRix;

import java.util.List;

/** The rows of a query, read one at a time, with the names of their columns. */
public class DataReader {
	private final String[] names;
	private final List<Object[]> rows;
	private int row = -1;
	private int byteColumn = -1;
	private int bytePos;

	public DataReader(String[] names, List<Object[]> rows) {
		this.names = names;
		this.rows = rows;
	}

	public int getColumnCount() {
		return names.length;
	}

	public String getColumnName(int index) {
		return names[index];
	}

	/** Moves to the next row; false after the last. */
	public boolean next() {
		byteColumn = -1;
		return ++row < rows.size();
	}

	public Object getValue(int index) {
		return rows.get(row)[index];
	}

	/** Reads the next bytes of a binary value into buf; -1 when none are left or the value is not binary. */
	public int readBytes(int index, byte[] buf, int offset, int len) {
		Object v = getValue(index);
		if (!(v instanceof byte[]))
			return -1;
		if (index != byteColumn) {
			byteColumn = index;
			bytePos = 0;
		}
		int n = Math.min(len, ((byte[]) v).length - bytePos);
		if (n <= 0)
			return -1;
		System.arraycopy(v, bytePos, buf, offset, n);
		bytePos += n;
		return n;
	}
}
