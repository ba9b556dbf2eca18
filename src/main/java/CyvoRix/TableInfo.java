package CyvoRix;

import java.util.ArrayList;
import java.util.Hashtable;

/** A table's name, type, description and attributes (such as other:uri), with its columns once known. */
public class TableInfo extends TableName {
	private final String type;
	private final String description;
	private final Hashtable<String, String> attributes = new Hashtable<String, String>();
	private ColumnInfo[] columns = new ColumnInfo[0];

	/** attributes: names and values in turn. */
	public TableInfo(String catalog, String schema, String table, String type, String remarks, String description, boolean system, ArrayList attributes) {
		super(catalog, schema, table);
		this.type = type;
		this.description = description;
		for (int i = 0; attributes != null && i + 1 < attributes.size(); i += 2)
			setAttribute((String) attributes.get(i), (String) attributes.get(i + 1));
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		if (value != null)
			attributes.put(name, value);
	}

	public ColumnInfo[] getColumns() {
		return columns;
	}

	public void setColumns(ColumnInfo[] columns) {
		this.columns = columns;
	}
}
