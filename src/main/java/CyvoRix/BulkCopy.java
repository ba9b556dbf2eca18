package CyvoRix;

import java.sql.PreparedStatement;
import java.util.Arrays;
import java.util.List;

/** Inserts rows into a table with one INSERT of many rows for each chunk. */
public class BulkCopy {
	private final SqlProvider provider;
	private TableName table;
	private String[] columns;

	public BulkCopy(SqlProvider provider) {
		this.provider = provider;
	}

	public void setTable(TableName table) {
		this.table = table;
	}

	/** The table's columns that the values of a row go to, in order. */
	public void setColumnMappings(String[] columns) {
		this.columns = columns;
	}

	public String getTableName() {
		return table.getTable();
	}

	public List<String> getColumns() {
		return Arrays.asList(columns);
	}

	/** Writes the rows, as many in one INSERT as the batch size of the settings allows (all when 0). */
	public void write(BulkCopyData data) throws Exception {
		List<Object[]> rows = data.rows.rows;
		int size = data.settings.batchSize > 0 ? data.settings.batchSize : Math.max(rows.size(), 1);
		ExpressionList values = new ExpressionList();
		for (String c : columns)
			values.add(new Assignment(c, new Parameter("@" + c)));
		InsertQuery query = new InsertQuery(SettingsUtil.isNullOrEmpty(table.getSchema()) && data.rows.schema != null
				? TableName.of(table.getCatalog(), data.rows.schema.name, table.getTable()) : table);
		query.setValues(values);
		String one = provider.toSql(query);
		String tuple = one.substring(one.lastIndexOf(" VALUES ") + 8);
		for (int from = 0; from < rows.size(); from += size) {
			List<Object[]> chunk = rows.subList(from, Math.min(from + size, rows.size()));
			StringBuilder sql = new StringBuilder(one);
			for (int i = 1; i < chunk.size(); i++)
				sql.append(", ").append(tuple);
			try (PreparedStatement st = provider.getConnection().prepareStatement(sql.toString())) {
				int p = 1;
				for (Object[] row : chunk)
					for (Object v : row)
						st.setObject(p++, v);
				st.executeUpdate();
			}
		}
	}
}
