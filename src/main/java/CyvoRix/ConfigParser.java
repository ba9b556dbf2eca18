package CyvoRix;

import java.util.Hashtable;

/** Reads connection strings into their key/value pairs. */
public class ConfigParser {

	/**
	 * The pairs of a connection string, keyed by the key as written (later ones win). A key without
	 * a value is kept with an empty value.
	 */
	public static Hashtable<String, String> parse(String connectionString) throws Exception {
		Hashtable<String, String> props = new Hashtable<String, String>();
		ConnectionStringParser parser = new ConnectionStringParser(connectionString);
		for (ConnectionEntry e = parser.nextEntry(); e != null; e = parser.nextEntry()) {
			if (e.key != null)
				props.put(e.rawKey, e.value == null ? "" : e.value);
		}
		return props;
	}

	/** The character set of the connection (Charset, default UTF-8). */
	public static String getEncoding(Context ctx) {
		return SettingsUtil.ifEmpty(ctx.getProperty("Charset"), "UTF-8");
	}
}
