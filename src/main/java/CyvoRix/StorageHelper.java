package CyvoRix;

/** What the storages share: new entry lists, logged errors, and which HTTP statuses succeed. */
public class StorageHelper {
	/** A list for a storage's entries. */
	public static EntryList createEntryList(AvroReader session, boolean persistent) {
		return new EntryList();
	}

	public static void logError(ConnectionLog logger, Exception e) {
		logger.write(1, LogCategory.ERROR, SettingsUtil.getMessage(e));
	}

	/** Whether an HTTP status is a success (2xx). */
	public static boolean isSuccess(int statusCode) {
		return statusCode / 100 == 2;
	}
}
