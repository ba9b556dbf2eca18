package CyvoRix;

import java.util.ArrayList;

/** The avroadoListTables operation (sys_tables): each Avro file under URI is a table (one with AggregateFiles), within Tables, with the metadata cache's; also finds the table a statement names. */
public class AvroTableLister implements Procedure {
	@Override
	public void execute(Context ctx) throws ConnectorException {
		for (TableInfo t : listTables(ctx).list()) {
			ctx.set("CatalogName", t.getCatalog());
			ctx.set("SchemaName", t.getSchema());
			ctx.set("TableName", t.getTable());
			ctx.set("TableType", t.getType());
			ctx.set("Description", t.getDescription());
			ctx.writeRow();
		}
	}

	public static TableNodes listTables(Context ctx) throws ConnectorException {
		Connection2 conn = (Connection2) ctx.getObject("connection");
		OperationParams params = AvroSourceOperation.buildRequest(ctx, ctx.getParameters(), null);
		String base = UriResolver.getBaseUri(conn, params);
		TableNodes tables = new TableNodes();
		if (conn.getBoolean("AggregateFiles", false)) {
			tables.add(newTable(conn, defaultTableName(conn), base));
		} else {
			TableNamer namer = new TableNamer(AvroOptions.getTableNaming(conn), true, conn.getBoolean("IncludeSubdirectories", false));
			String only = conn.getProperty("Tables");
			for (String file : AvroSourceOperation.listAvroFiles(ctx, params, false)) {
				String name = namer.getTableName(file, base);
				if (!tables.contains(name) && (SettingsUtil.isNullOrEmpty(only) || SettingsUtil.appendToList(only, name).equals(only)))
					tables.add(newTable(conn, name, file));
			}
		}
		for (TableInfo t : conn.getMetadataCache().getTables())
			if (!tables.contains(t.getTable()))
				tables.add(t);
		return tables;
	}

	private static TableInfo newTable(Connection2 conn, String name, String uri) {
		ArrayList<String> attributes = new ArrayList<String>();
		attributes.add("other:uri");
		attributes.add(uri);
		return new TableInfo(conn.getCatalog(), conn.getSchema(), name, "TABLE", null, null, false, attributes);
	}

	/** The table that the statement names (or the TableName input); an error when there is no such table. */
	public static TableInfo getTableMetadata(Context ctx) throws ConnectorException {
		TableName name = parseCatalogSchemaTable(ctx);
		TableInfo table = listTables(ctx).get(name.getTable());
		if (table == null)
			throw Errors.error(ErrorCategory.METADATA, "The table [{0}] does not exist.", name.getTable());
		return table;
	}

	/** The catalog, schema and table of the TableName input, else of the statement; the connection's catalog and schema when it names none. */
	public static TableName parseCatalogSchemaTable(Context ctx) {
		Connection2 conn = (Connection2) ctx.getObject("connection");
		SqlQuery query = (SqlQuery) ctx.getObject("query");
		String input = ctx.getValue("TableName");
		TableName name = !SettingsUtil.isNullOrEmpty(input) ? TableName.of(null, null, SqlQuery.unquote(input)) : query == null ? null : query.getTable();
		if (name == null)
			return TableName.of(conn.getCatalog(), conn.getSchema(), null);
		return TableName.of(name.getCatalog() != null ? name.getCatalog() : conn.getCatalog(), name.getSchema() != null ? name.getSchema() : conn.getSchema(), name.getTable());
	}

	/** The name of the one table of AggregateFiles: the name of the URI's folder. */
	public static String defaultTableName(Connection2 conn) {
		String base = SettingsUtil.normalizePath(UriResolver.getBaseUri(conn, null));
		while (base.endsWith("/") && base.length() > 1)
			base = base.substring(0, base.length() - 1);
		return base.substring(base.lastIndexOf('/') + 1);
	}
}
