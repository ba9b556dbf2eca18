package CyvoRix;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.stream.Stream;

/** The storage of a local folder or file: the URI is a path (or a file:// URI) on this machine. */
public class LocalStorage implements StorageSource {
	private final AvroReader session;
	private volatile boolean stopped;

	public LocalStorage(AvroReader session) {
		this.session = session;
	}

	private static Path path(FileEntry entry) {
		return FileSourceSupport.localPath(entry.getPath());
	}

	@Override
	public NodeStatus getNodeStatus(FileEntry entry) {
		Path p = path(entry);
		return !Files.exists(p) ? NodeStatus.absent() : Files.isDirectory(p) ? NodeStatus.folder() : NodeStatus.file();
	}

	/** Sends the file to the session's handler. */
	@Override
	public void download(FileEntry entry) throws ConnectorException {
		Path p = path(entry);
		if (!Files.isRegularFile(p))
			throw Errors.error(ErrorCategory.DATA_SOURCE, "The file {0} does not exist.", p);
		if (stopped)
			return;
		try (InputStream in = Files.newInputStream(p)) {
			session.getHandler().load(in, p.toString());
		} catch (IOException e) {
			throw Errors.wrap(e, ErrorCategory.DATA_SOURCE);
		}
	}

	/**
	 * The files and folders of a folder (of its subfolders too, to DirectoryRetrievalDepth, when
	 * IncludeSubdirectories), the files filtered by the entry's name as a mask and by IncludeFiles
	 * and ExcludeFiles.
	 */
	@Override
	public EntryList listEntries(FileEntry folder) throws ConnectorException {
		Path dir = FileSourceSupport.localPath(folder.getPath());
		if (folder.isFile())
			dir = dir.toAbsolutePath().getParent();
		if (!Files.isDirectory(dir))
			throw Errors.error(ErrorCategory.DATA_SOURCE, "The folder {0} does not exist.", dir);
		int depth = session.getBoolean("IncludeSubdirectories", false) ? session.getInt("DirectoryRetrievalDepth", -1) : 0;
		EntryList list = new EntryList();
		try (Stream<Path> paths = Files.walk(dir, depth < 0 ? Integer.MAX_VALUE : depth + 1)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				if (stopped)
					break;
				if (p.equals(dir))
					continue;
				BasicFileAttributes a = Files.readAttributes(p, BasicFileAttributes.class);
				String name = p.getFileName().toString();
				if (a.isRegularFile() && !accepts(folder.getName(), name))
					continue;
				list.add(new FileEntry(p.toString(), name, a.isRegularFile(), a.lastModifiedTime().toMillis(), a.creationTime().toMillis()));
			}
		} catch (IOException e) {
			throw Errors.wrap(e, ErrorCategory.DATA_SOURCE);
		}
		return list;
	}

	private boolean accepts(String mask, String name) {
		if (!SettingsUtil.isNullOrEmpty(mask) && !SettingsUtil.matches(mask, name))
			return false;
		String ext = name.substring(name.lastIndexOf('.') + 1);
		return hasExtension(session.getString("IncludeFiles"), ext, true) && !hasExtension(session.getString("ExcludeFiles"), ext, false);
	}

	private static boolean hasExtension(String list, String ext, boolean whenEmpty) {
		if (SettingsUtil.isNullOrEmpty(list))
			return whenEmpty;
		for (String s : list.split(","))
			if (s.trim().replace("*", "").replace(".", "").equalsIgnoreCase(ext))
				return true;
		return false;
	}

	@Override
	public OperationResult delete(FileEntry entry) {
		try {
			Files.delete(path(entry));
			return OperationResult.success();
		} catch (IOException e) {
			return OperationResult.failure(Errors.wrap(e, ErrorCategory.DATA_SOURCE));
		}
	}

	@Override
	public void upload(FileEntry entry, InputStream data) throws ConnectorException {
		try {
			Files.copy(data, path(entry), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw Errors.wrap(e, ErrorCategory.DATA_SOURCE);
		}
	}

	@Override
	public void stop() {
		stopped = true;
	}

	@Override
	public void start() {
		stopped = false;
	}
}
