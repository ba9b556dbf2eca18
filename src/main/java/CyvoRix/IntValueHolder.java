/*
 * Holds a key and value and sets type code 1 when built.
 */
package CyvoRix;

public class IntValueHolder extends ValueHolder {

	public IntValueHolder(Object key, Object val) {
		super(key, val);
		setType(1);
	}

}
