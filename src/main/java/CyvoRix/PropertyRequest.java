package CyvoRix;

/** A get (no value) or set of a component property by name. */
public class PropertyRequest {
	private final String name;
	private final String value;

	public PropertyRequest(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public boolean is(String propertyName) {
		return name.equalsIgnoreCase(propertyName);
	}

	public boolean isGet() {
		return value == null;
	}

	public String getValue() {
		return value;
	}

	public boolean getBooleanValue() {
		return Boolean.parseBoolean(value);
	}
}
