package CyvoRix;

import java.util.List;

/** A column of a table or procedure: its name, type code, nullability, key, and the file it came from. */
public class ColumnInfo {
	private final String name;
	private final int type;
	private final boolean nullable;
	private final boolean key;
	private final String filePath;

	public ColumnInfo(int ordinal, String catalog, String schema, String table, String baseTable, String name, String baseName, int type, int size, int precision, int scale,
			boolean autoIncrement, boolean readOnly, boolean hidden, boolean nullable, boolean updatable, boolean key, boolean unique, String description, String typeName, String filePath) {
		this.name = name;
		this.type = type;
		this.nullable = nullable;
		this.key = key;
		this.filePath = filePath;
	}

	/** A column of a procedure: colType is DATA_COLUMN or RESULT_COLUMN, fieldType the type name. */
	public static ColumnInfo create(String schema, String catalog, String procedure, String name, String colType, boolean nullable, boolean autoIncrement, boolean key,
			String fieldType, Integer size, Integer scale, String remarks, int ordinal, List<String> values) {
		return new ColumnInfo(ordinal, catalog, schema, procedure, procedure, name, name, 0, size == null ? 0 : size, 0, scale == null ? 0 : scale, autoIncrement,
				"RESULT_COLUMN".equals(colType), false, nullable, !"RESULT_COLUMN".equals(colType), key, false, remarks, fieldType, null);
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public boolean isNullable() {
		return nullable;
	}

	public boolean isKey() {
		return key;
	}

	public String getFilePath() {
		return filePath;
	}
}
