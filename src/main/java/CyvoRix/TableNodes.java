package CyvoRix;

import java.util.ArrayList;
import java.util.List;

/** The tables found for a search, in order, looked up by name without regard to case. */
public class TableNodes {
	private final ArrayList<TableInfo> tables = new ArrayList<TableInfo>();

	public void add(TableInfo table) {
		tables.add(table);
	}

	public TableInfo get(String table) {
		for (TableInfo t : tables)
			if (SettingsUtil.equalsIgnoreCase(t.getTable(), table))
				return t;
		return null;
	}

	public boolean contains(String table) {
		return get(table) != null;
	}

	public List<TableInfo> list() {
		return tables;
	}
}
