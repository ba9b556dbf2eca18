package CyvoRix;

/*
 * Holds a single string value.
 */
class ValueHolder {
	private String value;

	public String getValue() {
		return value;
	}

}
