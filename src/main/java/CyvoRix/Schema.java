package CyvoRix;

/** A schema of a database: the tables of a name (null for the connection's default schema). */
public class Schema {
	public final String name;

	public Schema(String name) {
		this.name = name;
	}
}
