package CyvoRix;

/** Where an INSERT writes: the connection's URI, whether it is remote or a folder, and its files. */
public class FileTargetHelper {
	/** The URI connection property, or defaultValue when it is not set. */
	public static String getLocation(Connection2 connection, String defaultValue) {
		String uri = connection.getProperty("URI");
		return SettingsUtil.isNullOrEmpty(uri) ? defaultValue : uri;
	}

	/** Whether the location is on a remote storage (ConnectionType other than Local), so a file is staged locally. */
	public static boolean usesDirectory(Connection2 connection, String location) {
		return StorageType.of(connection.getProperty("ConnectionType")) != StorageType.LOCAL;
	}

	/** Whether the location names a folder. */
	public static boolean isDirectoryUrl(String location) {
		return FileSourceSupport.getEntryType(location, null, null) == FileEntry.Type.FOLDER;
	}

	/** The folder of a path, or null when it has none. */
	public static String getParent(String uri) {
		String p = SettingsUtil.normalizePath(uri);
		int i = p.lastIndexOf('/');
		return i <= 0 ? null : p.substring(0, i);
	}

	public static String resolve(String folder, String name) {
		return folder.endsWith("/") || folder.endsWith("\\") ? folder + name : folder + "/" + name;
	}

	/** Whether the storage of the URI holds a file there. */
	public static boolean fileExists(String uri, Context ctx, OperationParams params) throws ConnectorException {
		AvroReader reader = new AvroReader(ctx, params, uri);
		StorageSource source = reader.getSource();
		try {
			return source.getNodeStatus(new FileEntry(reader.getDirectory(), reader.getFileName())).kind == NodeStatus.Kind.FILE;
		} finally {
			source.stop();
		}
	}
}
