package CyvoRix;

import java.util.ArrayList;
import java.util.List;
import org.apache.avro.Schema;
import org.apache.avro.generic.GenericRecord;

/** A table read from Avro files: its columns (one per field, as schema rows) and the rows it writes to the context. */
public class AvroTable {
	private final Context ctx;
	private final AvroColumnReader columnReader;
	private final String name;
	private final ArrayList<OperationParams> columns = new ArrayList<OperationParams>();

	private AvroTable(Context ctx, AvroColumnReader columnReader, String name) {
		this.ctx = ctx;
		this.columnReader = columnReader;
		this.name = name;
	}

	/** A table named tableName, or defaultName when that is null. */
	public static AvroTable create(Context ctx, AvroColumnReader columnReader, String defaultName, String tableName) {
		return new AvroTable(ctx, columnReader, tableName != null ? tableName : defaultName);
	}

	/** Adds a column; the _ResourceURI column stays the last. */
	public OperationParams addColumn(String catalog, String table, String column, boolean key, String dataType) {
		OperationParams c = new OperationParams();
		c.set("TableName", table != null ? table : name);
		c.set("ColumnName", column);
		c.set("DataTypeName", dataType);
		c.set("IsKey", SettingsUtil.booleanToString(key));
		int at = columns.size();
		columns.add(at > 0 && columns.get(at - 1).get("ColumnName").equals("_ResourceURI") ? at - 1 : at, c);
		return c;
	}

	/** Adds a column for each field of the schema that the table does not have yet. */
	public void addColumns(Schema schema) {
		for (Schema.Field f : schema.getFields()) {
			if (findColumn(f.name()) != null)
				continue;
			OperationParams c = addColumn(null, name, f.name(), false, columnReader.getTypeName(f.schema()));
			c.set("DataType", String.valueOf(columnReader.getTypeCode(f.schema())));
			c.set("IsNullable", SettingsUtil.booleanToString(columnReader.isNullable(f.schema())));
		}
	}

	private OperationParams findColumn(String column) {
		for (OperationParams c : columns)
			if (c.get("ColumnName").equalsIgnoreCase(column))
				return c;
		return null;
	}

	public List<OperationParams> getColumns() {
		return columns;
	}

	/** Writes a row of the record to the context: the selected columns (all when selected is null), _ResourceURI the file's URI. */
	public void writeRow(GenericRecord record, String uri, List<String> selected) {
		for (OperationParams c : columns) {
			String column = c.get("ColumnName");
			if (!column.equals("_ResourceURI") && selected != null && !SettingsUtil.containsString(selected, column, true))
				continue;
			Schema.Field f = record.getSchema().getField(column);
			ctx.set(column, column.equals("_ResourceURI") ? uri : f == null ? null : columnReader.toText(record.get(f.pos())));
		}
		ctx.writeRow();
	}
}
