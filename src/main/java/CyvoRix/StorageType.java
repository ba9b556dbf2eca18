package CyvoRix;

/** The storage that a connection's ConnectionType names. */
public enum StorageType {
	LOCAL, BOX, GOOGLE_DRIVE, SHAREPOINT;

	/** The storage of a ConnectionType value ("Local", "Box", "Google Drive", "SharePoint REST V1"), or null for another. */
	public static StorageType of(String connectionType) {
		String t = SettingsUtil.defaultIfNull(connectionType, "Local").replace(" ", "").toUpperCase(java.util.Locale.ROOT);
		return t.equals("LOCAL") ? LOCAL : t.equals("BOX") ? BOX : t.equals("GOOGLEDRIVE") ? GOOGLE_DRIVE : t.equals("SHAREPOINTRESTV1") ? SHAREPOINT : null;
	}
}
