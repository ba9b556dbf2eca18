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

	/** The entry of a name in a folder; an empty name stands for the folder itself. */
	public FileEntry(String folder, String name) {
		this(folder, name, !SettingsUtil.isNullOrEmpty(name), 0, 0);
	}
}
