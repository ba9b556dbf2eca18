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

	public String getString(String name) {
		return get(name);
	}

	/** The value of an array item, whose name is written "name#index". */
	public String getString(String name, int index) {
		return get(name + "#" + index);
	}
}
