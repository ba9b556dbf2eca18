package CyvoRix;

import java.sql.Connection;
import java.sql.SQLException;

/** A JDBC database that rows are inserted into: its connection, the SQL it takes, and its insert modes. */
public class SqlProvider {
	public final Schema schema;
	private final Connection connection;
	private final InsertOptions settings = new InsertOptions();

	public SqlProvider(Connection connection, Schema schema) {
		this.connection = connection;
		this.schema = schema;
	}

	/** Opens the database of a JDBC URL, loading the driver class first when one is named. */
	public static SqlProvider open(String driver, String url) throws ConnectorException {
		try {
			if (!SettingsUtil.isNullOrEmpty(driver))
				Class.forName(driver);
			return new SqlProvider(java.sql.DriverManager.getConnection(url), new Schema(null));
		} catch (Exception e) {
			throw Errors.wrap(e, ErrorCategory.DATA_SOURCE);
		}
	}

	public Object getLock() {
		return connection;
	}

	public Connection getConnection() {
		return connection;
	}

	public boolean getAutoCommit() throws SQLException {
		return connection.getAutoCommit();
	}

	/** The provider's insert settings. */
	public InsertOptions getSettings() {
		return settings;
	}

	/** A bulk copy (multi-row INSERTs) for mode 1; null for other modes, which insert row batches. */
	public BulkCopy createBulkCopy(int mode, String options) {
		return mode == 1 ? new BulkCopy(this) : null;
	}

	/** Runs before the rows of an insert; a JDBC database needs nothing here. */
	public void beforeInsert(TableName table, InsertOptions options) {
	}

	/** Runs after the rows of an insert; a JDBC database needs nothing here. */
	public void afterInsert(TableName table, InsertOptions options) {
	}

	public String quote(String name) {
		return "\"" + name.replace("\"", "\"\"") + "\"";
	}

	/** The JDBC text of an INSERT: its parameters become ?, in order. */
	public String toSql(InsertQuery query) {
		TableName t = query.getTable();
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		for (Assignment a : query.getValues()) {
			names.append(names.length() == 0 ? "" : ", ").append(quote(a.column));
			marks.append(marks.length() == 0 ? "?" : ", ?");
		}
		return "INSERT INTO " + (SettingsUtil.isNullOrEmpty(t.getSchema()) ? "" : quote(t.getSchema()) + ".") + quote(t.getTable()) + " (" + names + ") VALUES (" + marks + ")";
	}
}
