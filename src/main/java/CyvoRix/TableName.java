package CyvoRix;

/** A table's catalog, schema and name (the code also calls it TableId, TableRef, QualifiedName). */
public class TableName {
	private final String catalog;
	private final String schema;
	private final String table;

	public TableName(String catalog, String schema, String table) {
		this.catalog = catalog;
		this.schema = schema;
		this.table = table;
	}

	public static TableName of(String catalog, String schema, String table) {
		return new TableName(catalog, schema, table);
	}

	public String getCatalog() {
		return catalog;
	}

	public String getSchema() {
		return schema;
	}

	public String getTable() {
		return table;
	}
}
