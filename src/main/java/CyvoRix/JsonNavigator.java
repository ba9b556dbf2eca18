package CyvoRix;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import java.io.StringReader;

/**
 * Reads a JSON document by paths such as "/json/a/b[1]/c" or "/json/a/[1]/c": "json" is the root,
 * "[n]" a 1-based array index. It also reads pages of results: each element of the results array
 * goes to a listener with its fields flattened ("a.b", array items "a.b#index") into the context's
 * parameters.
 */
public class JsonNavigator {
	private String text;
	private boolean lenient;
	private JsonElement root;
	private JsonElement current;

	public void setLenient(boolean lenient) {
		this.lenient = lenient;
	}

	public void load(String text) {
		this.text = text;
	}

	public void parse() throws ConnectorException {
		try {
			JsonReader r = new JsonReader(new StringReader(text));
			r.setStrictness(lenient ? Strictness.LENIENT : Strictness.LEGACY_STRICT);
			root = JsonParser.parseReader(r);
		} catch (RuntimeException e) {
			throw Errors.wrap(e, ErrorCategory.DATA_SOURCE);
		}
	}

	private JsonElement find(String path) {
		String[] names = SettingsUtil.split(path, true, '/');
		if (root == null || names.length == 0 || !"json".equals(names[0]))
			return null;
		JsonElement e = root;
		for (int i = 1; i < names.length && e != null; i++) {
			String name = names[i];
			int index = name.endsWith("]") && name.indexOf('[') >= 0 ? Integer.parseInt(name.substring(name.indexOf('[') + 1, name.length() - 1)) : 0;
			name = index > 0 ? name.substring(0, name.indexOf('[')) : name;
			if (!name.isEmpty())
				e = e.isJsonObject() ? e.getAsJsonObject().get(name) : null;
			if (index > 0)
				e = e != null && e.isJsonArray() && index <= e.getAsJsonArray().size() ? e.getAsJsonArray().get(index - 1) : null;
		}
		return e == null || e.isJsonNull() ? null : e;
	}

	public boolean hasPath(String path) {
		return find(path) != null;
	}

	public void select(String path) {
		current = find(path);
	}

	/** The selected value: a string or number as text, an object or array as JSON. */
	public String getValue() {
		return current == null ? null : current.isJsonPrimitive() ? current.getAsString() : current.toString();
	}

	private String resultsPath;
	private String nextLinkPath;
	private String nextLink;
	private ResultListener listener;

	public void setResultsPath(String path) {
		this.resultsPath = path;
	}

	public void setNextLinkPath(String path) {
		this.nextLinkPath = path;
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	/** Reads a page: each element of the results array goes to the listener, and the next link is kept. */
	public void read(String json) throws ConnectorException {
		load(json);
		parse();
		select(nextLinkPath);
		nextLink = SettingsUtil.ifEmpty(getValue(), null);
		JsonElement results = find(resultsPath);
		if (results != null && results.isJsonArray())
			for (JsonElement e : results.getAsJsonArray()) {
				OperationParams params = new OperationParams();
				flatten(e, "", "", params);
				listener.onEntry(new Context(null, params));
			}
	}

	/** The next page's link or marker of the last read page, or null on the last page. */
	public String getNextLink() {
		return nextLink;
	}

	private static void flatten(JsonElement e, String name, String index, OperationParams params) {
		if (e.isJsonObject()) {
			for (java.util.Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet())
				flatten(m.getValue(), name.isEmpty() ? m.getKey() : name + "." + m.getKey(), index, params);
		} else if (e.isJsonArray()) {
			for (int i = 0; i < e.getAsJsonArray().size(); i++)
				flatten(e.getAsJsonArray().get(i), name, "#" + i, params);
		} else if (e.isJsonPrimitive())
			params.set(name + index, e.getAsString());
	}
}
