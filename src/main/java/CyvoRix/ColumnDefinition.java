package CyvoRix;

import java.util.List;

/** One column of a CREATE TABLE: name, type name, size and scale, NOT NULL and PRIMARY KEY. */
public class ColumnDefinition {
	public String name;
	public String typeName;
	public Integer size;
	public Integer scale;
	public boolean nullable = true;
	public boolean primaryKey;

	/** From the parsed column; keys names the columns of a table-level PRIMARY KEY. */
	public ColumnDefinition(net.sf.jsqlparser.statement.create.table.ColumnDefinition c, List<String> keys) {
		name = SqlQuery.unquote(c.getColumnName());
		// the parser keeps the arguments in the type text: "DECIMAL (10, 2)"
		String[] parts = c.getColDataType().toString().split("[(),]");
		typeName = parts[0].trim();
		if (parts.length > 1 && !parts[1].trim().isEmpty())
			size = Integer.valueOf(parts[1].trim());
		if (parts.length > 2 && !parts[2].trim().isEmpty())
			scale = Integer.valueOf(parts[2].trim());
		String specs = c.getColumnSpecs() == null ? "" : String.join(" ", c.getColumnSpecs()).toUpperCase();
		nullable = !specs.contains("NOT NULL");
		primaryKey = specs.contains("PRIMARY KEY") || keys.contains(name.toLowerCase());
	}
}
