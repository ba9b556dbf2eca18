package CyvoRix;

/**
 * An edition's table of connection properties: 19 cells a property (cell 0 the name, 2 the type,
 * 3 the default). The tables name the getter in three ways; each implements one.
 */
public interface ConnectionPropertyProvider {
	default String[] getConnectionProperties() {
		return getProperties();
	}

	default String[] getProperties() {
		return getPropertyMetadata();
	}

	default String[] getPropertyMetadata() {
		return getConnectionProperties();
	}
}
