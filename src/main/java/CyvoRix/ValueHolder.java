/*
 * Keeps a key and the string form of a value, with null left null; only the value can be read
 * back.
 */
package CyvoRix;

/*
 * Holds a single string value.
 */
class ValueHolder {
	private String value;
	private Object key;
	private int type;

	ValueHolder(Object key, Object val) {
		this.key = key;
		this.value = val == null ? null : val.toString();
	}

	void setType(int type) {
		this.type = type;
	}

	public String getValue() {
		return value;
	}

}
