package CyvoRix;

import java.util.Vector;

/** An item of the script runtime: named attributes in the order they were set, each with one or more values (or null). */
public class Record {
	private final Vector<String> names = new Vector<String>();
	private final Vector<Vector<String>> values = new Vector<Vector<String>>();

	private int indexOf(String name, boolean ignoreCase) {
		for (int i = 0; i < names.size(); i++)
			if (ignoreCase ? names.get(i).equalsIgnoreCase(name) : names.get(i).equals(name))
				return i;
		return -1;
	}

	/** Sets an attribute to one value (null for a null value). */
	public void set(String name, String value) {
		Vector<String> v = null;
		if (value != null) {
			v = new Vector<String>();
			v.add(value);
		}
		int i = indexOf(name, true);
		if (i < 0) {
			names.add(name);
			values.add(v);
		} else
			values.set(i, v);
	}

	/** Adds a value to an attribute. */
	public void add(String name, String value) {
		int i = indexOf(name, true);
		if (i < 0 || values.get(i) == null)
			set(name, value);
		else
			values.get(i).add(value);
	}

	/** The names of the attributes, or of those that start with the prefix. */
	public Vector getNames(String prefix, boolean ignoreCase) {
		Vector<String> res = new Vector<String>();
		for (String n : names)
			if (prefix == null || n.regionMatches(ignoreCase, 0, prefix, 0, prefix.length()))
				res.add(n);
		return res;
	}

	/** The values of an attribute, or null when it is null or absent. */
	public Vector getValues(String name, boolean ignoreCase) {
		int i = indexOf(name, ignoreCase);
		return i < 0 ? null : values.get(i);
	}

	/** The first value of an attribute, or null. */
	public String getString(String name, boolean ignoreCase) {
		Vector v = getValues(name, ignoreCase);
		return v == null || v.isEmpty() ? null : (String) v.get(0);
	}

	public String getRaw(String name) {
		return getString(name, true);
	}

	public String get(String name) {
		return getString(name, true);
	}

	/** Copies the attributes of another item into this one. */
	public void putAll(Record other) {
		for (int i = 0; i < other.names.size(); i++) {
			int j = indexOf(other.names.get(i), true);
			Vector<String> v = other.values.get(i) == null ? null : new Vector<String>(other.values.get(i));
			if (j < 0) {
				names.add(other.names.get(i));
				values.add(v);
			} else
				values.set(j, v);
		}
	}
}
