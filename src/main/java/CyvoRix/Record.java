package CyvoRix;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * A record, also an item of the script runtime: named values in the order they were set (the list
 * holds each name's first value); a name has one or more values, or null. Names match without case.
 */
public class Record extends ArrayList<String> {
	private final ArrayList<String> names = new ArrayList<String>();
	private final ArrayList<Vector<String>> all = new ArrayList<Vector<String>>();

	private int indexOf(String name, boolean ignoreCase) {
		for (int i = 0; i < names.size(); i++)
			if (ignoreCase ? names.get(i).equalsIgnoreCase(name) : names.get(i).equals(name))
				return i;
		return -1;
	}

	/** Sets a value (null for a null value), replacing the values of the same name. */
	public void set(String name, String value) {
		Vector<String> v = null;
		if (value != null) {
			v = new Vector<String>();
			v.add(value);
		}
		int i = indexOf(name, true);
		if (i < 0) {
			names.add(name);
			all.add(v);
			super.add(value);
		} else {
			all.set(i, v);
			super.set(i, value);
		}
	}

	/** Adds a value to a name. */
	public void add(String name, String value) {
		int i = indexOf(name, true);
		if (i < 0 || all.get(i) == null)
			set(name, value);
		else
			all.get(i).add(value);
	}

	public List<String> getNames() {
		return names;
	}

	/** The names, or those that start with the prefix. */
	public Vector getNames(String prefix, boolean ignoreCase) {
		Vector<String> res = new Vector<String>();
		for (String n : names)
			if (prefix == null || n.regionMatches(ignoreCase, 0, prefix, 0, prefix.length()))
				res.add(n);
		return res;
	}

	/** The values of a name, or null when it is null or absent. */
	public Vector getValues(String name, boolean ignoreCase) {
		int i = indexOf(name, ignoreCase);
		return i < 0 ? null : all.get(i);
	}

	/** The first value of a name, or null. */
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

	/** Adds the named values of another record; with overwrite, values of names already set are replaced. */
	public void putAll(List<String> values, boolean overwrite) {
		Record other = (Record) values;
		for (int i = 0; i < other.names.size(); i++) {
			String name = other.names.get(i);
			if (!overwrite && indexOf(name, true) >= 0)
				continue;
			set(name, null);
			for (String v : other.all.get(i) == null ? new Vector<String>() : other.all.get(i))
				add(name, v);
		}
	}
}
