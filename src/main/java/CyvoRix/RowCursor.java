package CyvoRix;

/** A cursor over rows: its position, column metadata and values, limit and row filter. */
public interface RowCursor {
	boolean isBeforeFirst() throws Exception;

	boolean isAfterLast() throws Exception;

	boolean seekRow(int rowNumber) throws Exception;

	void reset() throws Exception;

	ColumnDescriptor[] getMetaData() throws Exception;

	Object getValue(int index) throws Exception;

	Object getValueAt(int rowIndex, int columnIndex) throws Exception;

	int getColumnCount();

	int getLimit() throws Exception;

	void setFilter(RowFilter filter);
}
