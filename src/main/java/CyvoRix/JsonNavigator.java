package CyvoRix;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Map;

/**
 * Reads JSON by paths such as "/json/d/results/[1]/name" (the "/json" root is optional, array
 * indexes 1-based), and hands each element of a results array to a listener with the element's
 * fields flattened ("a.b", array items as "a.b#index") into the context's parameters.
 */
public class JsonNavigator {
	private JsonElement root;
	private JsonElement current;
	private String resultsPath;
	private String nextLinkPath;
	private String nextLink;
	private boolean strict = true;
	private ResultListener listener;

	public static JsonNavigator parse(String json) throws ConnectorException {
		JsonNavigator navigator = new JsonNavigator();
		navigator.load(json);
		return navigator;
	}

	private void load(String json) throws ConnectorException {
		try {
			JsonReader reader = new JsonReader(new StringReader(json));
			reader.setStrictness(strict ? Strictness.LEGACY_STRICT : Strictness.LENIENT);
			root = new Gson().getAdapter(JsonElement.class).read(reader);
			current = root;
		} catch (IOException | RuntimeException e) {
			throw Errors.error(ErrorCategory.DATA_SOURCE, "Invalid JSON: {0}", SettingsUtil.getMessage(e));
		}
	}

	public boolean hasPath(String path) {
		return find(path) != null;
	}

	public void moveTo(String path) {
		current = find(path);
	}

	/** The text of the value moved to: a string or number as written, else the JSON text. */
	public String getValue() {
		return text(current);
	}

	public void setResultsPath(String path) {
		this.resultsPath = path;
	}

	public void setNextLinkPath(String path) {
		this.nextLinkPath = path;
	}

	/** Whether malformed JSON fails; otherwise it is read leniently. */
	public void setStrict(boolean strict) {
		this.strict = strict;
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	/** Reads a reply: each element of the results array goes to the listener, and the next link is kept. */
	public void read(String json) throws ConnectorException {
		load(json);
		nextLink = text(find(nextLinkPath));
		if (SettingsUtil.isNullOrEmpty(nextLink))
			nextLink = null;
		JsonElement results = find(resultsPath);
		if (results != null && results.isJsonArray())
			for (JsonElement e : results.getAsJsonArray()) {
				OperationParams params = new OperationParams();
				flatten(e, "", "", params);
				listener.onEntry(new Context(null, params));
			}
	}

	/** The next page's link or marker of the last read, or null on the last page. */
	public String getNextLink() {
		return nextLink;
	}

	private static void flatten(JsonElement e, String name, String index, OperationParams params) {
		if (e.isJsonObject()) {
			for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet())
				flatten(m.getValue(), name.isEmpty() ? m.getKey() : name + "." + m.getKey(), index, params);
		} else if (e.isJsonArray()) {
			JsonArray a = e.getAsJsonArray();
			for (int i = 0; i < a.size(); i++)
				flatten(a.get(i), name, "#" + i, params);
		} else if (e.isJsonPrimitive())
			params.set(name + index, e.getAsString());
	}

	private JsonElement find(String path) {
		if (path == null || root == null)
			return null;
		JsonElement e = root;
		String[] parts = path.replaceFirst("^/", "").split("/");
		for (int i = 0; i < parts.length && e != null; i++) {
			String p = parts[i];
			if (i == 0 && p.equals("json"))
				continue;
			if (p.matches("\\[\\d+\\]")) {
				int n = Integer.parseInt(p.substring(1, p.length() - 1)) - 1;
				e = e.isJsonArray() && n >= 0 && n < e.getAsJsonArray().size() ? e.getAsJsonArray().get(n) : null;
			} else
				e = e.isJsonObject() ? ((JsonObject) e).get(p) : null;
		}
		return e == null || e.isJsonNull() ? null : e;
	}

	private static String text(JsonElement e) {
		return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}
}
