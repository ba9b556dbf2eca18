package CyvoRix;

/** The editions of the "datahubh" key: no file holds their property table, so it is empty. */
class AvroConnectorMetadata implements ConnectionPropertyProvider {
	public static AvroConnectorMetadata INSTANCE = new AvroConnectorMetadata();

	@Override
	public String[] getConnectionProperties() {
		return new String[0];
	}
}
