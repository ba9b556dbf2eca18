package CyvoRix;

import java.sql.JDBCType;
import java.sql.Types;

/** The JDBC type codes of SQL type names, and the sizes that a column of a type gets. */
public class SqlTypes {
	/** The java.sql.Types code of a type name (INT, TEXT, DATETIME... included); VARCHAR when unknown. */
	public static int typeCodeOf(String name) {
		String n = name == null ? "" : name.trim().toUpperCase();
		switch (n) {
		case "INT": return Types.INTEGER;
		case "LONG": return Types.BIGINT;
		case "BOOL": return Types.BOOLEAN;
		case "STRING": case "TEXT": return Types.VARCHAR;
		case "DATETIME": return Types.TIMESTAMP;
		case "BYTES": return Types.VARBINARY;
		}
		try {
			return JDBCType.valueOf(n.replace(' ', '_')).getVendorTypeNumber();
		} catch (IllegalArgumentException e) {
			return Types.VARCHAR;
		}
	}

	/** Whether a type takes a precision and a scale (DECIMAL(p, s)). */
	public static boolean hasPrecisionAndScale(int type) {
		return type == Types.DECIMAL || type == Types.NUMERIC;
	}

	/**
	 * The column size, precision and scale of a column: a declared length, or precision and scale,
	 * or else the type's own size.
	 */
	public static int[] resolveSizes(Connection2 cn, int type, Integer length, Integer precision, Integer scale, boolean key) {
		if (hasPrecisionAndScale(type)) {
			int p = precision != null ? precision : 38;
			return new int[] { p, p, scale != null ? scale : 0 };
		}
		int size = length != null ? length : defaultSize(type);
		return new int[] { size, size, 0 };
	}

	private static int defaultSize(int type) {
		switch (type) {
		case Types.TINYINT: return 3;
		case Types.SMALLINT: return 5;
		case Types.INTEGER: return 10;
		case Types.BIGINT: return 19;
		case Types.REAL: case Types.FLOAT: return 7;
		case Types.DOUBLE: return 15;
		case Types.BIT: case Types.BOOLEAN: return 1;
		case Types.DATE: return 10;
		case Types.TIME: return 8;
		case Types.TIMESTAMP: return 23;
		default: return 2000;
		}
	}
}
