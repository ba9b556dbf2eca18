package CyvoRix;

import java.util.HashMap;
import java.util.Map;

/**
 * What an error says: its message (localized, with {0}-style placeholders filled), code, category
 * and properties. Errors.create turns it into a ConnectorException.
 */
public class ErrorDetails {
	final String text;
	final int code;
	final ErrorCategory category;
	final Map<String, String> properties;

	private ErrorDetails(Builder b) {
		String msg = b.localizer == null ? b.text : b.localizer.localize(Languages.current(), b.text);
		this.text = fill(msg, b.params);
		this.code = b.code;
		this.category = b.category;
		this.properties = b.properties;
	}

	public String getText() {
		return text;
	}

	/** A builder for the text with its placeholders. */
	public static Builder format(String text, Object... params) {
		return new Builder().message(null, text, params);
	}

	static String fill(String text, Object[] params) {
		if (text == null || params == null)
			return text;
		for (int i = 0; i < params.length; i++)
			text = text.replace("{" + i + "}", String.valueOf(params[i]));
		return text;
	}

	public static class Builder {
		private MessageLocalizer localizer;
		private String text;
		private Object[] params;
		private int code;
		private ErrorCategory category;
		private Map<String, String> properties = new HashMap<String, String>();

		public Builder message(MessageLocalizer localizer, String text, Object[] params) {
			this.localizer = localizer;
			this.text = text;
			this.params = params;
			return this;
		}

		public Builder setMessage(String text) {
			return message(null, text, null);
		}

		public Builder code(int code) {
			this.code = code;
			return this;
		}

		public Builder setCode(int code) {
			return code(code);
		}

		public Builder setCategory(ErrorCategory category) {
			this.category = category;
			return this;
		}

		public Builder setProperty(String name, String value) {
			properties.put(name, value);
			return this;
		}

		public String getText() {
			return build().getText();
		}

		public ErrorDetails build() {
			return new ErrorDetails(this);
		}
	}
}
