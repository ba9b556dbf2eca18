package CyvoRix;

import java.util.List;

/** The columns of a reader by name (lower case) and index: those the INSERT names, else the reader's own. */
public class ColumnMap {
	public final String[] names;
	public final int[] indexes;

	public ColumnMap(DataReader reader, SqlQuery query, Connection2 connection) {
		InsertTag insert = query == null ? null : query.getInsert();
		List<net.sf.jsqlparser.schema.Column> listed = insert == null ? null : ((net.sf.jsqlparser.statement.insert.Insert) insert.node.getParsed()).getColumns();
		int n = listed == null ? reader.getColumnCount() : Math.min(listed.size(), reader.getColumnCount());
		names = new String[n];
		indexes = new int[n];
		for (int i = 0; i < n; i++) {
			names[i] = (listed == null ? reader.getColumnName(i) : listed.get(i).getColumnName()).toLowerCase();
			indexes[i] = i;
		}
	}
}
