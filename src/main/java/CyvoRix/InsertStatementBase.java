package CyvoRix;

import java.sql.PreparedStatement;
import java.sql.Statement;

/** An insert of rows into a JDBC database: a prepared INSERT, run on batches of rows. */
abstract class InsertStatementBase {
	protected final SqlProvider provider;
	protected final ConnectionLog logger;
	protected BulkCopy bulkCopy;

	protected InsertStatementBase(SqlProvider provider, ConnectionLog logger, int mode) {
		this.provider = provider;
		this.logger = logger;
	}

	/** Inserts the rows; columnIndexes[i] is the column that value i of a row goes to, -1 for none. */
	public abstract UpdateResult executeBatch(RowSet rows, TableName table, ColumnInfo[] columns, Integer[] columnIndexes, InsertOptions options) throws Exception;

	protected abstract String buildInsertSql(TableName table, ColumnInfo[] columns, Integer[] columnIndexes, InsertOptions options) throws Exception;

	protected PreparedStatement prepareInsert(TableName table, ColumnInfo[] columns, Integer[] columnIndexes, InsertOptions options) throws Exception {
		return provider.getConnection().prepareStatement(buildInsertSql(table, columns, columnIndexes, options));
	}

	/** Adds the rows, flushing every batchSize rows (once at the end when 0). */
	protected UpdateResult executeRows(PreparedStatement statement, RowSet rows, ColumnInfo[] columns, Integer[] columnIndexes, InsertOptions options) throws Exception {
		UpdateResult result = new UpdateResult();
		int pending = 0;
		for (Object[] row : rows.rows) {
			java.util.ArrayList<Object> values = new java.util.ArrayList<Object>();
			java.util.ArrayList<Integer> types = new java.util.ArrayList<Integer>();
			for (int i = 0; i < columnIndexes.length; i++) {
				if (columnIndexes[i] != -1) {
					values.add(row[i]);
					types.add(columns[columnIndexes[i]].getType());
				}
			}
			addBatchRow(statement, values.toArray(), types.stream().mapToInt(Integer::intValue).toArray());
			if (++pending == options.batchSize) {
				result.count += flushRows(statement).count;
				pending = 0;
			}
		}
		result.count += flushRows(statement).count;
		return result;
	}

	protected UpdateResult flushRows(PreparedStatement statement) throws Exception {
		UpdateResult result = new UpdateResult();
		for (int n : statement.executeBatch())
			result.count += n >= 0 ? n : n == Statement.SUCCESS_NO_INFO ? 1 : 0;
		return result;
	}

	protected void addBatchRow(PreparedStatement statement, Object[] values, int[] types) throws Exception {
		for (int i = 0; i < values.length; i++) {
			if (values[i] == null)
				statement.setNull(i + 1, types[i]);
			else
				statement.setObject(i + 1, values[i], types[i]);
		}
		statement.addBatch();
	}
}
