package CyvoRix;

/**
 * Copies the given arrays into its own lists when constructed; a null array throws
 * NullPointerException.
 */
public final class ScanRequest {

	private ObjectList<TableInfo> tables = new ObjectList<TableInfo>();
	private ObjectList<ColumnInfo> columns = new ObjectList<ColumnInfo>();
	private SchemaInfo schema;
	
	
	public ScanRequest(ColumnInfo[] cols, TableInfo[] tbls, SchemaInfo schema) {
		for (TableInfo tbl : tbls) {
			tables.add(tbl);
		}
		for (ColumnInfo col : cols) {
			columns.add(col);
		}
		this.schema = schema;
	}

	public ObjectList<TableInfo> getTables() {
		return tables;
	}

	public ObjectList<ColumnInfo> getColumns() {
		return columns;
	}

	public SchemaInfo getSchema() {
		return schema;
	}

}
