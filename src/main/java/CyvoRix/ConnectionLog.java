package CyvoRix;

import java.io.FileWriter;
import java.io.IOException;

/** The connection's log: lines up to the Verbosity level go to the file named by Logfile. */
public class ConnectionLog {
	private final Connection2 connection;

	public ConnectionLog(Connection2 connection) {
		this.connection = connection;
	}

	public void write(int level, LogCategory category, String message) {
		String file = connection.getProperty("Logfile");
		if (SettingsUtil.isNullOrEmpty(file) || level > connection.getInt("Verbosity", 1))
			return;
		synchronized (ConnectionLog.class) {
			try (FileWriter w = new FileWriter(file, true)) {
				w.write(java.time.Instant.now() + " [" + level + "|" + category + "] " + message + System.lineSeparator());
			} catch (IOException e) {
				// the log never stops the work it reports on
			}
		}
	}

	public static void log(Connection2 connection, int level, LogCategory category, String message) {
		connection.getLogger().write(level, category, message);
	}

	/** Logs an error that was handled without failing the operation. */
	public static void report(Connection2 connection, Throwable e) {
		log(connection, 1, LogCategory.ERROR, SettingsUtil.getMessage(e));
	}
}
