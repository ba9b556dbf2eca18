package CyvoRix;

/**
 * The checked error of the driver: a code (such as "rsb:parse") and a message, with the numeric
 * code and category of the error builders.
 */
public class ConnectorException extends Exception {
	private final String code;
	private int number;
	private ErrorCategory category = ErrorCategory.CORE;
	private java.util.Map<String, String> properties = new java.util.HashMap<String, String>();

	public ConnectorException(String code, String message) {
		super(message);
		this.code = code;
	}

	public ConnectorException(String code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public int getNumber() {
		return number;
	}

	public ErrorCategory getCategory() {
		return category;
	}

	public String getProperty(String name) {
		return properties.get(name);
	}

	ConnectorException with(int number, ErrorCategory category, java.util.Map<String, String> properties) {
		this.number = number;
		if (category != null)
			this.category = category;
		this.properties.putAll(properties);
		return this;
	}

	/** The category and number of the error, as in "CORE 0". */
	public String getDetails() {
		return category + " " + number;
	}
}
