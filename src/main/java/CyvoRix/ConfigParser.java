package CyvoRix;

import java.util.Hashtable;

/** Reads connection strings into their key/value pairs. */
public class ConfigParser {

	/**
	 * The pairs of a connection string, keyed by the key as written (later ones win). A key without
	 * a value is kept with an empty value.
	 */
	public static Hashtable<String, String> parse(String connectionString) throws Exception {
		Hashtable<String, String> props = new Hashtable<String, String>();
		ConnectionStringParser parser = new ConnectionStringParser(connectionString);
		for (ConnectionEntry e = parser.nextEntry(); e != null; e = parser.nextEntry()) {
			if (e.key != null)
				props.put(e.rawKey, e.value == null ? "" : e.value);
		}
		return props;
	}

	/** The cache of the statement ("query") that the context runs, made anew for another statement. */
	public static Cache getCache(Context ctx) {
		Object query = ctx.getObject("query");
		Cache cache = (Cache) ctx.getObject("cache");
		if (cache == null || cache.get("query") != query) {
			cache = new Cache();
			if (query != null)
				cache.put("query", query);
			ctx.setObject("cache", cache);
		}
		return cache;
	}

	public static Object getCached(Cache cache, String key) {
		return cache == null ? null : cache.get(key);
	}

	public static void putCached(Cache cache, String key, Object value) {
		cache.put(key, value);
	}

	public static void removeCached(Cache cache, String key) {
		cache.remove(key);
	}

	/**
	 * A table with its columns: those of the metadata cache, else those of its Avro file (with
	 * AggregateFiles, of MetadataDiscoveryURI or the first file), each column naming that file.
	 */
	public static TableInfo getTableSchema(Context ctx, String catalog, String schema, String table) throws ConnectorException {
		Connection2 conn = (Connection2) ctx.getObject("connection");
		TableInfo info = conn.getMetadataCache().getTable(table);
		if (info != null && info.getColumns().length > 0)
			return info;
		OperationParams params = AvroSourceOperation.buildRequest(ctx, ctx.getParameters(), null);
		String uri;
		if (conn.getBoolean("AggregateFiles", false)) {
			info = new TableInfo(catalog, schema, table, "TABLE", null, null, false, null);
			uri = UriResolver.resolve(conn.getProperty("MetadataDiscoveryURI"), UriResolver.getBaseUri(conn, params));
			if (SettingsUtil.isNullOrEmpty(uri)) {
				java.util.ArrayList<String> files = AvroSourceOperation.listAvroFiles(ctx, params, false);
				uri = files.isEmpty() ? null : files.get(0);
			}
		} else {
			info = conn.getTables(catalog, schema, table).get(table);
			uri = info == null ? null : info.getAttribute("other:uri");
		}
		if (uri == null)
			throw Errors.error(ErrorCategory.METADATA, "The table {0} does not exist.", table);
		java.util.List<OperationParams> cols = AvroSourceOperation.loadAvroTable(ctx, params, uri, table, null, true).getColumns();
		ColumnInfo[] columns = new ColumnInfo[cols.size()];
		for (int i = 0; i < columns.length; i++) {
			OperationParams c = cols.get(i);
			columns[i] = new ColumnInfo(i + 1, catalog, schema, table, table, c.get("ColumnName"), c.get("ColumnName"), SettingsUtil.toInt(c.get("DataType"), java.sql.Types.VARCHAR), 0, 0, 0,
					false, false, false, SettingsUtil.parseBoolean(c.get("IsNullable"), true), true, false, false, "", c.get("DataTypeName"), uri);
		}
		info.setColumns(columns);
		return info;
	}

	/** The values that the criteria give a column by IN (...) lists, under ANDs. */
	public static void collectValues(Criteria criteria, java.util.ArrayList<String> values, String column) {
		collect(criteria.getExpression(), values, column, true);
	}

	/** The value that the criteria give a column by =, under ANDs, or null. */
	public static String findValue(Criteria criteria, String column) {
		java.util.ArrayList<String> values = new java.util.ArrayList<String>();
		collect(criteria.getExpression(), values, column, false);
		return values.isEmpty() ? null : values.get(0);
	}

	private static void collect(net.sf.jsqlparser.expression.Expression e, java.util.ArrayList<String> values, String column, boolean in) {
		if (e instanceof net.sf.jsqlparser.expression.operators.conditional.AndExpression) {
			collect(((net.sf.jsqlparser.expression.operators.conditional.AndExpression) e).getLeftExpression(), values, column, in);
			collect(((net.sf.jsqlparser.expression.operators.conditional.AndExpression) e).getRightExpression(), values, column, in);
		} else if (e instanceof net.sf.jsqlparser.expression.operators.relational.ParenthesedExpressionList && ((java.util.List<?>) e).size() == 1) {
			collect((net.sf.jsqlparser.expression.Expression) ((java.util.List<?>) e).get(0), values, column, in);
		} else if (in && e instanceof net.sf.jsqlparser.expression.operators.relational.InExpression) {
			net.sf.jsqlparser.expression.operators.relational.InExpression ie = (net.sf.jsqlparser.expression.operators.relational.InExpression) e;
			if (isColumn(ie.getLeftExpression(), column) && ie.getRightExpression() instanceof net.sf.jsqlparser.expression.operators.relational.ExpressionList)
				for (Object v : (net.sf.jsqlparser.expression.operators.relational.ExpressionList<?>) ie.getRightExpression())
					if (v instanceof net.sf.jsqlparser.expression.StringValue)
						values.add(((net.sf.jsqlparser.expression.StringValue) v).getValue());
		} else if (!in && e instanceof net.sf.jsqlparser.expression.operators.relational.EqualsTo) {
			net.sf.jsqlparser.expression.operators.relational.EqualsTo eq = (net.sf.jsqlparser.expression.operators.relational.EqualsTo) e;
			if (isColumn(eq.getLeftExpression(), column) && eq.getRightExpression() instanceof net.sf.jsqlparser.expression.StringValue)
				values.add(((net.sf.jsqlparser.expression.StringValue) eq.getRightExpression()).getValue());
		}
	}

	private static boolean isColumn(net.sf.jsqlparser.expression.Expression e, String column) {
		return e instanceof net.sf.jsqlparser.schema.Column && column.equalsIgnoreCase(SqlQuery.unquote(((net.sf.jsqlparser.schema.Column) e).getColumnName()));
	}

	/** The character set of the connection (Charset, default UTF-8). */
	public static String getEncoding(Context ctx) {
		return SettingsUtil.ifEmpty(ctx.getProperty("Charset"), "UTF-8");
	}

	/** The SQL keyword of a statement kind. */
	public static String toSql(CommandKind kind) {
		return kind.name();
	}

	/** The name that an error gives a column by. */
	public static String getQualifiedName(ColumnInfo column) {
		return "[" + column.getName() + "]";
	}

	/** Makes the inserted rows (with their Success value) the result of the statement on the connection. */
	public static void insertRows(ColumnInfo[] keyColumns, DriverConnection connection, java.util.Vector<OperationParams> rows) {
		connection.setResult(rows);
	}
}
