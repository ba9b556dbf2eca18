package CyvoRix;

import java.util.LinkedHashMap;
import java.util.Locale;

/** The tables that a connection knows besides its files (CREATE TABLE puts them here), with their columns. */
public class MetadataCache {
	private final LinkedHashMap<String, TableInfo> tables = new LinkedHashMap<String, TableInfo>();

	private static String key(String table) {
		return table == null ? "" : table.toLowerCase(Locale.ROOT);
	}

	public synchronized void addTable(TableInfo table) {
		tables.put(key(table.getTable()), table);
	}

	/** Sets the columns of the cached table of that name. */
	public synchronized void addColumns(String table, ColumnInfo[] columns) {
		TableInfo t = tables.get(key(table));
		if (t != null)
			t.setColumns(columns);
	}

	public synchronized TableInfo getTable(String table) {
		return tables.get(key(table));
	}

	public synchronized TableInfo[] getTables() {
		return tables.values().toArray(new TableInfo[0]);
	}

	/** Drops the table of that name, or every table when the name is null or empty. */
	public synchronized void clear(String table) {
		if (SettingsUtil.isNullOrEmpty(table))
			tables.clear();
		else
			tables.remove(key(table));
	}
}
