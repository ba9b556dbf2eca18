package CyvoRix;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;

/** What the file operations share: the request's settings, whether a URI names a file, and the listing of files. */
public class FileSourceSupport {
	private static final String[] SETTINGS = { "URI", "IncludeSubdirectories", "DirectoryRetrievalDepth", "IncludeFiles", "ExcludeFiles", "ConnectionType" };

	/** Fills the request's settings that it does not set itself from the connection. */
	public static void applySettings(Context ctx, OperationParams params, Connection2 conn) {
		for (String name : SETTINGS)
			if (SettingsUtil.isNullOrEmpty(params.get(name)) && conn.getProperty(name) != null)
				params.set(name, conn.getProperty(name));
	}

	/** The local path of a URI: the URI without its file:// scheme. */
	public static Path localPath(String uri) {
		return Paths.get(uri.startsWith("file://") ? uri.substring(7) : uri);
	}

	/** FOLDER for an existing local folder or a name without an extension, else FILE. */
	public static FileEntry.Type getEntryType(String uri, Context ctx, OperationParams settings) {
		Path p = localPath(uri);
		if (Files.exists(p))
			return Files.isDirectory(p) ? FileEntry.Type.FOLDER : FileEntry.Type.FILE;
		String name = SettingsUtil.normalizePath(uri);
		name = name.substring(name.lastIndexOf('/') + 1);
		return name.lastIndexOf('.') > 0 ? FileEntry.Type.FILE : FileEntry.Type.FOLDER;
	}

	/** The scheme part of a URI ("file://", "box://"...), or "" for a plain path. */
	public static String getPathPrefix(String uri) {
		int i = uri == null ? -1 : uri.indexOf("://");
		return i < 0 ? "" : uri.substring(0, i + 3);
	}

	/** The files of a listing, in the order of their paths. */
	public static ArrayList<FileEntry> listFiles(StorageSource source, FileEntry folder) throws ConnectorException {
		ArrayList<FileEntry> files = new ArrayList<FileEntry>();
		for (FileEntry e : source.listEntries(folder))
			if (e.isFile())
				files.add(e);
		files.sort(Comparator.comparing(FileEntry::getPath));
		return files;
	}
}
