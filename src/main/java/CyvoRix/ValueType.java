package CyvoRix;

/** The kind of data a value holds. */
public enum ValueType {
	NULL, BOOLEAN, STRING, NUMBER, BINARY, DATETIME, UNKNOWN
}
