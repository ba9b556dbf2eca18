package CyvoRix;

import java.util.ArrayList;
import java.util.List;

/** The values of a record in order, each with its name. */
public class Record extends ArrayList<String> {
	private final ArrayList<String> names = new ArrayList<String>();

	/** Sets a value, replacing the value of the same name. */
	public void put(String name, String value) {
		int i = names.indexOf(name);
		if (i >= 0) {
			set(i, value);
		} else {
			names.add(name);
			add(value);
		}
	}

	public List<String> getNames() {
		return names;
	}

	/** Adds the named values of another record; with overwrite, values of names already set are replaced. */
	public void putAll(List<String> values, boolean overwrite) {
		Record other = (Record) values;
		for (int i = 0; i < other.size(); i++)
			if (overwrite || !names.contains(other.names.get(i)))
				put(other.names.get(i), other.get(i));
	}
}
