package CyvoRix;

import java.util.Hashtable;

/**
 * The classes the engine loads by name: operations (kind 1), formatters (2), item formatters (3),
 * feed formatters (4) and compiled scripts (5).
 */
public class ResourceRegistry {
	private final Hashtable<String, TypeEntry> entries = new Hashtable<String, TypeEntry>();

	public ResourceRegistry() {
		// operations that the built-in scripts push, by name
		add(1, "avroadoTestConnection", TestConnectionOperation.class);
		add(1, "utiladoFileBasedOperationCaller", FileBasedOperationCaller.class);
		add(2, "span", SpanFormatter.class);
		add(1, "coreInstallLicense", InstallLicenseOperation.class);
		add(1, "coreListIndexes", ListIndexesOperation.class);
		add(1, "coreClearMetadataCache", ClearMetadataCacheOperation.class);
		add(1, "avroadoListTables", AvroTableLister.class);
		add(1, "avroadoListColumns", MetadataDiscoveryHandler.class);
		add(1, "avroadoListData", PageFetcher.class);
		add(1, "avroadoListFiles", FileLister.class);
		add(1, "avroadoCreateSchema", CreateSchemaOperation.class);
		add(1, "utiladoCloudOAuth", OAuthAuthenticator.class);
		add(1, "avroadoCreateTable", CreateTableCommand.class);
		add(1, "avroadoDropTable", DropTableOperation.class);
		add(1, "avroadoInsert", AvroFileInsertCommand.class);
	}

	public void add(int kind, String name, Class type) {
		entries.put(kind + ":" + name.toLowerCase(), new TypeEntry(type));
	}

	/** The entry of a name (matched without case) and kind, or null. */
	public TypeEntry find(String name, int kind) {
		return name == null ? null : entries.get(kind + ":" + name.toLowerCase());
	}
}
