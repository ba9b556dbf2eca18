package CyvoRix;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import org.apache.avro.Schema;
import org.apache.avro.SchemaBuilder;
import org.apache.avro.file.DataFileWriter;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.generic.GenericRecord;

/** Rows for a table's columns, held in memory and written out as an Avro data file. */
public class RowBuffer {
	private final ColumnInfo[] columns;
	private final Schema schema;
	private final List<GenericRecord> rows = new ArrayList<GenericRecord>();

	public RowBuffer(ColumnInfo[] columns) {
		this.columns = columns;
		SchemaBuilder.FieldAssembler<Schema> fields = SchemaBuilder.record("Row").fields();
		for (ColumnInfo c : columns) {
			Schema type = Schema.create(avroType(c.getType()));
			fields = fields.name(c.getName()).type(c.isNullable() ? Schema.createUnion(Schema.create(Schema.Type.NULL), type) : type).noDefault();
		}
		this.schema = fields.endRecord();
	}

	private static Schema.Type avroType(int sqlType) {
		switch (sqlType) {
		case java.sql.Types.BIT: case java.sql.Types.BOOLEAN: return Schema.Type.BOOLEAN;
		case java.sql.Types.TINYINT: case java.sql.Types.SMALLINT: case java.sql.Types.INTEGER: return Schema.Type.INT;
		case java.sql.Types.BIGINT: return Schema.Type.LONG;
		case java.sql.Types.REAL: return Schema.Type.FLOAT;
		case java.sql.Types.FLOAT: case java.sql.Types.DOUBLE: return Schema.Type.DOUBLE;
		case java.sql.Types.BINARY: case java.sql.Types.VARBINARY: case java.sql.Types.LONGVARBINARY: return Schema.Type.BYTES;
		default: return Schema.Type.STRING;
		}
	}

	/** The Avro schema that the rows are written with. */
	public Schema getSchema() {
		return schema;
	}

	/** Adds a row: the values of the columns in order (values past the last column are left out). */
	public void addRow(Vector values) throws ConnectorException {
		GenericRecord r = new GenericData.Record(schema);
		for (int i = 0; i < columns.length; i++) {
			Object v = i < values.size() ? values.get(i) : null;
			try {
				r.put(i, v == null ? null : toAvro(avroType(columns[i].getType()), v));
			} catch (NumberFormatException e) {
				throw Errors.error(ErrorCategory.SQL, "The value [{0}] of column [{1}] is not a number.", v, columns[i].getName());
			}
		}
		rows.add(r);
	}

	private static Object toAvro(Schema.Type type, Object v) {
		String s = v instanceof byte[] ? null : v.toString().trim();
		switch (type) {
		case BOOLEAN: return v instanceof Boolean ? v : "1".equals(s) || "true".equalsIgnoreCase(s);
		case INT: return v instanceof Number ? ((Number) v).intValue() : Integer.valueOf(s);
		case LONG: return v instanceof Number ? ((Number) v).longValue() : Long.valueOf(s);
		case FLOAT: return v instanceof Number ? ((Number) v).floatValue() : Float.valueOf(s);
		case DOUBLE: return v instanceof Number ? ((Number) v).doubleValue() : Double.valueOf(s);
		case BYTES: return ByteBuffer.wrap(v instanceof byte[] ? (byte[]) v : s.getBytes(StandardCharsets.UTF_8));
		default: return v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : v.toString();
		}
	}

	/** The rows as the bytes of an Avro data file. */
	public byte[] toBytes() throws ConnectorException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (DataFileWriter<GenericRecord> w = new DataFileWriter<GenericRecord>(new GenericDatumWriter<GenericRecord>(schema))) {
			w.create(schema, out);
			for (GenericRecord r : rows)
				w.append(r);
		} catch (Exception e) {
			throw Errors.wrap(e, ErrorCategory.DATA_SOURCE);
		}
		return out.toByteArray();
	}
}
