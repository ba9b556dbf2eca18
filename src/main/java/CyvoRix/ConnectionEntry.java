package CyvoRix;

/** One key=value pair of a connection string: the key as written, normalized, and its value. */
public class ConnectionEntry {
	public String rawKey;
	public String key;
	public String value;
}
