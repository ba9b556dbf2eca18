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

	/** The name of a text such as catalog.schema.table, each part without its quotes. */
	public static TableName parse(String name) {
		String[] p = name.split("\\.");
		int n = p.length;
		return of(n > 2 ? SqlQuery.unquote(p[n - 3]) : null, n > 1 ? SqlQuery.unquote(p[n - 2]) : null, SqlQuery.unquote(p[n - 1]));
	}
}
