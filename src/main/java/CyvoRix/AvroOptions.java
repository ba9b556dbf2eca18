package CyvoRix;

/** The connection settings that shape Avro tables (the code also calls it AvroSettings and ResourceUriColumn). */
public class AvroOptions {
	/** The separator that joins the folders of a file in a subdirectory into its table name. */
	public static String getTableNaming(Connection2 conn) {
		String s = conn.getProperty("PathSeparator");
		return s == null ? "_" : s;
	}

	/** Whether tables get the _ResourceURI column, the URI of the file a row comes from. */
	public static boolean includeResourceUri(Connection2 conn) {
		return conn.getBoolean("IncludeResourceColumns", false);
	}
}
