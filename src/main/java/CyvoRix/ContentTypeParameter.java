package CyvoRix;

import java.util.Vector;

/** A name=value parameter of a content type, as in "text/plain; charset=UTF-8". */
public class ContentTypeParameter {
	private final String name;
	private final String value;

	public ContentTypeParameter(String name, String value) {
		this.name = name;
		this.value = value;
	}

	/** The parameters after the type, their values unquoted. */
	public static Vector<ContentTypeParameter> parse(String contentType) {
		Vector<ContentTypeParameter> params = new Vector<ContentTypeParameter>();
		String[] parts = contentType.split(";");
		for (int i = 1; i < parts.length; i++) {
			int eq = parts[i].indexOf('=');
			if (eq > 0)
				params.add(new ContentTypeParameter(parts[i].substring(0, eq).trim(), parts[i].substring(eq + 1).trim().replace("\"", "")));
		}
		return params;
	}

	public boolean hasName(String paramName) {
		return name.equalsIgnoreCase(paramName);
	}

	public String getValue() {
		return value;
	}
}
