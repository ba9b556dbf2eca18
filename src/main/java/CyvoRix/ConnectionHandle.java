package CyvoRix;

/** An edition chosen by DriverRegistry: its property table, 19 cells a property. */
public class ConnectionHandle {
	public static final int CELLS = 19;
	private final ConnectionPropertyProvider provider;

	public ConnectionHandle(ConnectionPropertyProvider provider) {
		this.provider = provider;
	}

	public ConnectionPropertyProvider getProvider() {
		return provider;
	}

	/** The row of a property (matched without case), or null. */
	public String[] findProperty(String name) {
		String[] t = provider.getConnectionProperties();
		for (int i = 0; i + CELLS <= t.length; i += CELLS) {
			if (t[i].equalsIgnoreCase(name))
				return java.util.Arrays.copyOfRange(t, i, i + CELLS);
		}
		return null;
	}

	/** The default value of a property (cell 3), or null when the table has no such property. */
	public String getDefault(String name) {
		String[] row = findProperty(name);
		return row == null ? null : row[3];
	}
}
