package CyvoRix;

/** Resolves URIs against the connection's URI (the code also calls it UriUtil). */
public class UriResolver {
	/** The folder of the request's URI, or of the connection's when the request has none. */
	public static String getBaseUri(Connection2 conn, OperationParams params) {
		String uri = params == null ? null : params.get("URI");
		if (SettingsUtil.isNullOrEmpty(uri))
			uri = conn.getProperty("URI");
		if (SettingsUtil.isNullOrEmpty(uri) || FileSourceSupport.getEntryType(uri, null, params) != FileEntry.Type.FILE)
			return uri;
		String p = SettingsUtil.normalizePath(uri);
		return p.substring(0, Math.max(p.lastIndexOf('/'), 0));
	}

	/** A relative URI joined to the base; an absolute or empty one as it is. */
	public static String resolve(String uri, String base) {
		if (SettingsUtil.isNullOrEmpty(uri) || SettingsUtil.isNullOrEmpty(base) || uri.startsWith("/") || uri.contains(":"))
			return uri;
		return base.endsWith("/") ? base + uri : base + "/" + uri;
	}
}
