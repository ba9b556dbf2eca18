package CyvoRix;

/**
 * The start: java -jar avro-backend.jar "connection string" ["SQL statement" ...]. Errors go to
 * standard error with exit code 1.
 */
public class Main {
	public static void main(String[] args) {
		if (args.length < 1) {
			System.err.println("Usage: java -jar avro-backend.jar \"<connection string>\" [\"<SQL statement>\" ...]");
			System.exit(1);
		}
		try {
			Connection2 connection = Connection2.open(args[0]);
		} catch (Exception e) {
			System.err.println(SettingsUtil.getMessage(e));
			System.exit(1);
		}
	}
}
