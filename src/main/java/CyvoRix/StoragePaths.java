package CyvoRix;

/** Paths within a storage: '/'-separated, relative to the storage's root. */
public class StoragePaths {
	/** Forward slashes, no repeated slashes and no leading slash. */
	public static String normalize(String path) {
		return path == null ? "" : path.replace('\\', '/').replaceAll("/{2,}", "/").replaceFirst("^/", "");
	}

	public static String stripTrailingSlash(String path) {
		return path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
	}

	/** The path of a name within a folder. */
	public static String combine(String folder, String name) {
		String f = stripTrailingSlash(normalize(folder));
		return f.isEmpty() ? name : f + "/" + name;
	}

	/** A navigator over JSON text. */
	public static JsonNavigator parseJson(String json) throws ConnectorException {
		JsonNavigator navigator = new JsonNavigator();
		navigator.load(json);
		navigator.parse();
		return navigator;
	}
}
