/*
 * Holds the columns, tables and schema of one scan. The constructor copies both arrays, in order,
 * into new ItemLists and fails on a null array. The getters return those same lists, so changes
 * made through them affect this request.
 */
package CyvoRix;

public final class ScanRequest {

	private ItemList<TableInfo> tables = new ItemList<TableInfo>();
	private ItemList<ColumnInfo> columns = new ItemList<ColumnInfo>();
	private Schema schema;
	
	
	public ScanRequest(ColumnInfo[] cols, TableInfo[] tbls, Schema schema) {
		for (TableInfo tbl : tbls) {
			tables.add(tbl);
		}
		for (ColumnInfo col : cols) {
			columns.add(col);
		}
		this.schema = schema;
	}

	public ItemList<TableInfo> getTables() {
		return tables;
	}

	public ItemList<ColumnInfo> getColumns() {
		return columns;
	}

	public Schema getSchema() {
		return schema;
	}

}
