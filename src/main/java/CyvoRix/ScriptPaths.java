package CyvoRix;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;

/** Paths and files of scripts: resolving, reading, and finding a script in the Location folder or the catalog. */
public class ScriptPaths {
	/** The absolute form of a path; "file://" and a leading "~" (the home folder) are resolved. */
	public static String resolvePath(Response response, String path) {
		if (path.startsWith("file://"))
			path = path.substring(7);
		if (path.startsWith("~"))
			path = System.getProperty("user.home") + path.substring(1);
		return new File(path).getAbsolutePath();
	}

	public static String resolve(Response response, String path) {
		return resolvePath(response, path);
	}

	/** A path taken relative to the folder of a script's file (base); absolute paths and an empty base leave it as it is. */
	public static String resolveRelative(Response response, String base, String path) {
		if (SettingsUtil.isNullOrEmpty(base) || new File(path).isAbsolute())
			return path;
		return new File(new File(base).getAbsoluteFile().getParentFile(), path).getPath();
	}

	/** The file name of a path, which names the script in messages. */
	public static String getSourceName(String path) {
		return new File(path).getName();
	}

	public static String readFile(Context context, String path, String encoding) throws ConnectorException {
		try {
			return new String(Files.readAllBytes(new File(path).toPath()), Charset.forName(encoding));
		} catch (IOException e) {
			throw new ConnectorException("rsb:parse", "The file '" + path + "' could not be read: " + SettingsUtil.getMessage(e));
		}
	}

	/** The file of that name (matched without case) in the connection's Location folder, or null. */
	public static File findInLocation(Connection2 connection, String fileName) {
		String location = connection == null ? null : connection.getProperty("Location");
		File[] files = SettingsUtil.isNullOrEmpty(location) ? null : new File(resolvePath(null, location)).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			if (files[i].isFile() && files[i].getName().equalsIgnoreCase(fileName))
				return files[i];
		return null;
	}

	/** Compiles the script of that name from the Location folder, or else from the catalog; null when neither has it. */
	public static RsbScriptParser compile(Connection2 connection, String fileName) throws ConnectorException {
		File f = findInLocation(connection, fileName);
		if (f != null) {
			RsbScriptParser p = new RsbScriptParser(f.getPath());
			p.parseFile();
			return p;
		}
		String text = ScriptCatalog.getDefault().getScript(fileName);
		if (text == null)
			return null;
		RsbScriptParser p = new RsbScriptParser(null);
		p.parseInput(fileName.toUpperCase(), "", text, null, null);
		return p;
	}
}
