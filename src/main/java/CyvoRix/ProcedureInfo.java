package CyvoRix;

/** A procedure's schema, catalog and name. */
public class ProcedureInfo {
	private final String schema;
	private final String catalog;
	private final String name;

	public ProcedureInfo(String schema, String catalog, String name, String displayName, String description, String defaultPath) {
		this.schema = schema;
		this.catalog = catalog;
		this.name = name;
	}

	public String getSchema() {
		return schema;
	}

	public String getCatalog() {
		return catalog;
	}

	public String getName() {
		return name;
	}
}
