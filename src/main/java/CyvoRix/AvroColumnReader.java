package CyvoRix;

import java.nio.ByteBuffer;
import java.util.Base64;
import org.apache.avro.Schema;

/** Reads Avro fields as columns: the type name and code of a field's schema, and the text of a value. */
public class AvroColumnReader {
	/** The schema without the null branch of a ["null", type] union. */
	private static Schema valueSchema(Schema s) {
		if (s.getType() == Schema.Type.UNION)
			for (Schema b : s.getTypes())
				if (b.getType() != Schema.Type.NULL)
					return b;
		return s;
	}

	public boolean isNullable(Schema s) {
		return s.getType() == Schema.Type.NULL || (s.getType() == Schema.Type.UNION && s.getTypes().stream().anyMatch(b -> b.getType() == Schema.Type.NULL));
	}

	public String getTypeName(Schema s) {
		switch (valueSchema(s).getType()) {
		case INT: return "int";
		case LONG: return "long";
		case FLOAT: return "float";
		case DOUBLE: return "double";
		case BOOLEAN: return "bool";
		case BYTES: case FIXED: return "binary";
		default: return "string";
		}
	}

	/** The java.sql.Types code of the type. */
	public int getTypeCode(Schema s) {
		switch (getTypeName(s)) {
		case "int": return java.sql.Types.INTEGER;
		case "long": return java.sql.Types.BIGINT;
		case "float": return java.sql.Types.REAL;
		case "double": return java.sql.Types.DOUBLE;
		case "bool": return java.sql.Types.BOOLEAN;
		case "binary": return java.sql.Types.VARBINARY;
		default: return java.sql.Types.VARCHAR;
		}
	}

	/** The text of a value: bytes in base64, records, arrays and maps as Avro writes them as JSON. */
	public String toText(Object value) {
		if (value == null)
			return null;
		if (value instanceof ByteBuffer) {
			ByteBuffer b = ((ByteBuffer) value).duplicate();
			byte[] bytes = new byte[b.remaining()];
			b.get(bytes);
			return Base64.getEncoder().encodeToString(bytes);
		}
		if (value instanceof org.apache.avro.generic.GenericFixed)
			return Base64.getEncoder().encodeToString(((org.apache.avro.generic.GenericFixed) value).bytes());
		return value.toString();
	}
}
