package CyvoRix;

import java.util.Hashtable;
import java.util.Map;

/**
 * The connection that the operations read: a property comes from the connection string first,
 * then from the default of the edition's property table.
 */
public class Connection2 {
	private final ConnectionHandle edition;
	private final Hashtable<String, String> properties = new Hashtable<String, String>();

	public Connection2(ConnectionHandle edition, Map<String, String> connectionString) {
		this.edition = edition;
		for (Map.Entry<String, String> e : connectionString.entrySet())
			properties.put(SettingsUtil.normalizeKey(e.getKey()), e.getValue());
	}

	/** Parses the connection string and opens it on the default edition. */
	public static Connection2 open(String connectionString) throws Exception {
		return new Connection2(DriverRegistry.createConnection(DriverRegistry.getDefaultName()), ConfigParser.parse(connectionString));
	}

	public String getProperty(String name) {
		String v = properties.get(SettingsUtil.normalizeKey(name));
		return v != null ? v : edition.getDefault(name);
	}

	public boolean getBoolean(String name, boolean defaultValue) {
		return SettingsUtil.parseBoolean(getProperty(name), defaultValue);
	}

	public int getInt(String name, int defaultValue) {
		return SettingsUtil.toInt(getProperty(name), defaultValue);
	}

	private final MetadataCache metadataCache = new MetadataCache();

	public MetadataCache getMetadataCache() {
		return metadataCache;
	}

	public ConnectionLog getLogger() {
		return new ConnectionLog(this);
	}

	public void logOperation(String operation, String kind) {
		getLogger().write(2, LogCategory.MISC, "Executing " + operation + " (" + kind + ")");
	}

	/** Refuses the feature's operation (such as "diskio" "FileWrite") on a Readonly connection. */
	public void checkPermission(String feature, String operation) throws ConnectorException {
		if (getBoolean("Readonly", false))
			throw Errors.error(ErrorCategory.CORE, "The operation {0} ({1}) is not permitted: the connection is Readonly.", operation, feature);
	}

	/** Refuses the operation of a kind (such as "DropTable" "ddl") on a Readonly connection. */
	public void checkSupported(String operation, String kind) throws ConnectorException {
		if (getBoolean("Readonly", false))
			throw Errors.error(ErrorCategory.CORE, "The operation {0} ({1}) is not supported: the connection is Readonly.", operation, kind);
	}

	public String getCatalog() {
		return getProperty("CustomizedDefaultCatalogName");
	}

	public String getSchema() {
		return getProperty("CustomizedDefaultSchemaName");
	}

	public TableNodes getTables(String catalog, String schema, String table) throws ConnectorException {
		return findTables(catalog, schema, table, true);
	}

	/** The tables of URI and the metadata cache whose name is table (all when null); ignoreCase compares names without case. */
	public TableNodes findTables(String catalog, String schema, String table, boolean ignoreCase) throws ConnectorException {
		Hashtable<String, Object> objects = new Hashtable<String, Object>();
		objects.put("connection", this);
		TableNodes found = new TableNodes();
		for (TableInfo t : AvroTableLister.listTables(new Context(objects, null)).list()) {
			if (table == null || (ignoreCase ? table.equalsIgnoreCase(t.getTable()) : table.equals(t.getTable())))
				found.add(t);
		}
		return found;
	}

	/** The connection string of the properties set, as name=value pairs joined by ";". */
	public String getConnectionString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : properties.entrySet())
			sb.append(sb.length() > 0 ? ";" : "").append(e.getKey()).append('=').append(e.getValue());
		return sb.toString();
	}

	private DriverConnection driverConnection;

	/** The SQL side of the connection. */
	public synchronized DriverConnection getDriverConnection() {
		if (driverConnection == null)
			driverConnection = new DriverConnection(this);
		return driverConnection;
	}
}
