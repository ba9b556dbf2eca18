package CyvoRix;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** Named string values in the order they were set; names match without regard to case. */
public class OperationParams {
	private final LinkedHashMap<String, String> names = new LinkedHashMap<String, String>();
	private final LinkedHashMap<String, String> values = new LinkedHashMap<String, String>();

	private static String key(String name) {
		return name.toLowerCase(java.util.Locale.ROOT);
	}

	public void set(String name, String value) {
		String k = key(name);
		if (!names.containsKey(k))
			names.put(k, name);
		values.put(k, value);
	}

	public String get(String name) {
		return values.get(key(name));
	}

	public boolean contains(String name) {
		return values.containsKey(key(name));
	}

	public ArrayList<String> getKeys() {
		return new ArrayList<String>(names.values());
	}

	public ArrayList<String> getValues() {
		return new ArrayList<String>(values.values());
	}

	/** The names and their positions. */
	public java.util.HashMap<String, Integer> getColumns() {
		java.util.HashMap<String, Integer> columns = new java.util.HashMap<String, Integer>();
		for (String name : names.values())
			columns.put(name, columns.size());
		return columns;
	}

	/** Makes these the names (each at its position), with no values yet. */
	public void setColumns(java.util.Map<String, Integer> columns) {
		names.clear();
		values.clear();
		java.util.ArrayList<java.util.Map.Entry<String, Integer>> byPosition = new java.util.ArrayList<java.util.Map.Entry<String, Integer>>(columns.entrySet());
		byPosition.sort(java.util.Map.Entry.comparingByValue());
		for (java.util.Map.Entry<String, Integer> e : byPosition)
			set(e.getKey(), null);
	}

	/** Sets the values of the names in position order; values beyond them are dropped. */
	public void setValues(java.util.List<?> list) {
		int i = 0;
		for (String k : names.keySet()) {
			Object v = i < list.size() ? list.get(i) : null;
			values.put(k, v == null ? null : v.toString());
			i++;
		}
	}

	/** The value of an array item, whose name is written "name#index". */
	public String getString(String name, int index) {
		return get(name + "#" + index);
	}
}
