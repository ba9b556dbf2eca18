/*
 * Declares the logging calls a sink must accept, each combining type or source, name, text and
 * numeric fields in a different shape. Implementations forward them to a concrete logger.
 */
package CyvoRix;

/**
 * Receives the log calls and passes them to a concrete logger.
 */
public interface LogSink extends Logger2 {

	public void logNamedInt(String type, int number, String text);

	public void logPair(String type, String text);

	public void logTriple(String source, String name, String text);

	public void logMessage(String source, String name, String text);

	public void logTimed(String type, String name, String text, String locale, String tenant, long time);

	public void logDetailed(String type, long time, String text, String username, String source, String host, String table, String telemetry,
			String data);

	public void logCodeMessage(int style, String operation);

	public void logCode(int style);

	public void logMetric(int style, long operation, int name, String locale);

	public void logLevel(int level);

	/**
	 * Takes one label together with an array of boolean status values.
	 */
	public void logFlags(String label, boolean[] status);

}
