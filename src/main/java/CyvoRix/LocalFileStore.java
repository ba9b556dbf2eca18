package CyvoRix;

import java.io.File;

/** Script files on the local file system. */
public class LocalFileStore implements FileStore {
	public LocalFileStore(Context context) {
	}

	@Override
	public boolean exists(String name, String folder) {
		return (SettingsUtil.isNullOrEmpty(folder) ? new File(name) : new File(folder, name)).isFile();
	}
}
