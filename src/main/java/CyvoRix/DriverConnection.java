package CyvoRix;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import org.apache.avro.Schema;
import org.apache.avro.file.DataFileReader;
import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericRecord;

/** The SQL side of a connection: SELECTs that read a table's file, and the rows that the last INSERT gave. */
public class DriverConnection {
	private final Connection2 connection;
	private final List<Column> columns = new ArrayList<Column>();
	private ResultDestination result = new ResultDestination();

	public DriverConnection(Connection2 connection) {
		this.connection = connection;
	}

	/** The rows of SELECT * FROM table. */
	public DataReader executeQuery(String sql) throws ConnectorException {
		Object select = new SqlQuery(sql).getParsed();
		Object from = select instanceof net.sf.jsqlparser.statement.select.PlainSelect ? ((net.sf.jsqlparser.statement.select.PlainSelect) select).getFromItem() : null;
		if (!(from instanceof net.sf.jsqlparser.schema.Table))
			throw Errors.error(ErrorCategory.SQL, "The query [{0}] reads no table.", sql);
		String table = SqlQuery.unquote(((net.sf.jsqlparser.schema.Table) from).getName());
		TableInfo info = connection.findTables(connection.getCatalog(), connection.getSchema(), table, true).get(table);
		if (info == null)
			throw Errors.error(ErrorCategory.METADATA, "The table [{0}] does not exist.", table);
		File file = FileSourceSupport.localPath(info.getAttribute("other:uri")).toFile();
		List<Object[]> rows = new ArrayList<Object[]>();
		String[] names = new String[0];
		if (file.exists()) {
			try (DataFileReader<GenericRecord> in = new DataFileReader<GenericRecord>(file, new GenericDatumReader<GenericRecord>())) {
				List<Schema.Field> fields = in.getSchema().getFields();
				names = new String[fields.size()];
				for (int i = 0; i < names.length; i++)
					names[i] = fields.get(i).name();
				for (GenericRecord r : in) {
					Object[] row = new Object[names.length];
					for (int i = 0; i < names.length; i++) {
						Object v = r.get(i);
						row[i] = v instanceof ByteBuffer ? toBytes((ByteBuffer) v) : v instanceof CharSequence ? v.toString() : v;
					}
					rows.add(row);
				}
				if (connection.getBoolean("AutoCache", false) && !SettingsUtil.isNullOrEmpty(connection.getProperty("CacheConnection")))
					cache(table, fields, rows);
			} catch (Exception e) {
				throw Errors.wrap(e, ErrorCategory.DATA_SOURCE);
			}
		}
		return new DataReader(names, rows);
	}

	/** Copies the rows of a table into the table of that name of the cache database, made anew. */
	private void cache(String table, List<Schema.Field> fields, List<Object[]> rows) throws Exception {
		SqlProvider cache = SqlProvider.open(connection.getProperty("CacheDriver"), connection.getProperty("CacheConnection"));
		try (java.sql.Connection db = cache.getConnection(); java.sql.Statement st = db.createStatement()) {
			ColumnInfo[] columns = new ColumnInfo[fields.size()];
			Integer[] indexes = new Integer[fields.size()];
			StringBuilder ddl = new StringBuilder();
			for (int i = 0; i < columns.length; i++) {
				String name = fields.get(i).name();
				int type = new AvroColumnReader().getTypeCode(fields.get(i).schema());
				columns[i] = new ColumnInfo(i + 1, null, null, table, table, name, name, type, 0, 0, 0, false, false, false, true, true, false, false, "", null, null);
				indexes[i] = i;
				ddl.append(i == 0 ? "" : ", ").append(cache.quote(name)).append(' ').append(java.sql.JDBCType.valueOf(type).getName());
			}
			st.execute("DROP TABLE IF EXISTS " + cache.quote(table));
			st.execute("CREATE TABLE " + cache.quote(table) + " (" + ddl + ")");
			RowSet set = new RowSet(cache.schema);
			set.rows.addAll(rows);
			new BulkInsertStatement(cache, connection.getLogger(), 0).executeBatch(set, TableName.of(null, null, table), columns, indexes, new InsertOptions());
		}
	}

	private static byte[] toBytes(ByteBuffer b) {
		byte[] bytes = new byte[b.remaining()];
		b.duplicate().get(bytes);
		return bytes;
	}

	/** Makes the rows, named by their values' names, the result. */
	public void setResult(List<OperationParams> rows) {
		columns.clear();
		result = new ResultDestination();
		for (OperationParams row : rows) {
			if (columns.isEmpty())
				for (String name : row.getKeys())
					columns.add(new Column(name));
			result.addRow();
			result.setRow(new java.util.Vector<String>(row.getValues()));
		}
	}

	/** The result; one statement runs at a time on a connection, so its result is the one table. */
	public ResultDestination getTable(String name) {
		return result;
	}

	public ResultDestination getDestination() {
		return result;
	}

	public List<Column> getColumns() {
		return columns;
	}
}
