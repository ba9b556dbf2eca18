package CyvoRix;

import java.util.Hashtable;

/** A file or folder of a storage: its path, name, kind, times (ms) and service attributes. */
public class FileEntry {
	public enum Type { FILE, FOLDER }

	private String path;
	private String name;
	private boolean file;
	private long modified;
	private long created;
	private final Hashtable<String, String> attributes = new Hashtable<String, String>();

	public FileEntry(String path, String name, boolean isFile, long modified, long created) {
		this.path = path;
		this.name = name;
		this.file = isFile;
		this.modified = modified;
		this.created = created;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getName() {
		return name;
	}

	public boolean isFile() {
		return file;
	}

	public boolean isFolder() {
		return !file;
	}

	public long getModified() {
		return modified;
	}

	public long getCreated() {
		return created;
	}

	public String getAttribute(String name) {
		return attributes.get(name);
	}

	public void setAttribute(String name, String value) {
		if (value != null)
			attributes.put(name, value);
	}

	/** The entry of a name in a folder, its path the folder's joined with the name; an empty name stands for the folder itself. */
	public FileEntry(String folder, String name) {
		this(SettingsUtil.isNullOrEmpty(name) ? folder : folder.isEmpty() ? name : folder.replaceFirst("/+$", "") + "/" + name, name, !SettingsUtil.isNullOrEmpty(name), 0, 0);
	}

	private StorageType storageType;
	private final Hashtable<String, Object> extraInfo = new Hashtable<String, Object>();

	/** An entry of a storage of the given type. */
	public FileEntry(StorageType storageType, String path, String name, boolean isFile) {
		this(storageType, path, name, isFile, -1, -1);
	}

	public FileEntry(StorageType storageType, String path, String name, boolean isFile, long modified, long created) {
		this(path, name, isFile, modified, created);
		this.storageType = storageType;
	}

	public StorageType getStorageType() {
		return storageType;
	}

	public void setType(Type type) {
		this.file = type == Type.FILE;
	}

	/** What a storage keeps with the entry besides its attributes. */
	public Hashtable<String, Object> getExtraInfo() {
		return extraInfo;
	}
}
