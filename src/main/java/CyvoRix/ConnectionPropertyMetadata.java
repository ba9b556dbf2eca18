package CyvoRix;

/** The edition of the "connector" key: no file holds its property table, so it is empty. */
class ConnectionPropertyMetadata implements ConnectionPropertyProvider {
	public static ConnectionPropertyMetadata INSTANCE = new ConnectionPropertyMetadata();

	@Override
	public String[] getConnectionProperties() {
		return new String[0];
	}
}
