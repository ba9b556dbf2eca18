package CyvoRix;

/** A store of script files. */
public interface FileStore {
	/** Whether the file exists, its name taken relative to the folder (empty for none). */
	boolean exists(String name, String folder) throws Exception;
}
