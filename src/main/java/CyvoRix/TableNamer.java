package CyvoRix;

/** Names the table of a file: its path under the base folder (or its name alone), the folders joined by a separator, without the extension. */
public class TableNamer {
	private final String separator;
	private final boolean stripExtension;
	private final boolean includeSubdirectories;

	public TableNamer(String separator, boolean stripExtension, boolean includeSubdirectories) {
		this.separator = separator;
		this.stripExtension = stripExtension;
		this.includeSubdirectories = includeSubdirectories;
	}

	public String getTableName(String uri, String baseUri) {
		String path = SettingsUtil.normalizePath(uri);
		String base = SettingsUtil.normalizePath(baseUri);
		if (base != null && !base.endsWith("/"))
			base += "/";
		String name = includeSubdirectories && SettingsUtil.startsWith(path, base, true) ? path.substring(base.length()) : path.substring(path.lastIndexOf('/') + 1);
		int dot = name.lastIndexOf('.');
		if (stripExtension && dot > name.lastIndexOf('/'))
			name = name.substring(0, dot);
		return name.replace("/", separator);
	}
}
