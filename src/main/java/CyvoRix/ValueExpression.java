package CyvoRix;

/**
 * An attribute value of a script tag: text with [item.attribute] references, each optionally
 * followed by formatters, as in [name | span('color:red')].
 */
public class ValueExpression {
	private final String text;
	private final ElementNode node;

	public ValueExpression(String text, ElementNode node) {
		this.text = text;
		this.node = node;
	}

	public boolean isDynamic() {
		return text != null && text.indexOf('[') >= 0;
	}

	public String evaluate(Response response) throws ConnectorException {
		if (!isDynamic())
			return text;
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < text.length()) {
			int open = text.indexOf('[', i);
			if (open < 0) {
				sb.append(text.substring(i));
				break;
			}
			int close = text.indexOf(']', open);
			if (close < 0)
				throw new LocatedException(node == null ? "rsb:expression" : node.getName(), "The expression " + text + " has no closing ].", node);
			sb.append(text, i, open);
			String[] parts = text.substring(open + 1, close).split("\\|");
			String value = response.getValue(parts[0].trim());
			for (int k = 1; k < parts.length; k++)
				value = format(response, value, parts[k].trim());
			if (value != null)
				sb.append(value);
			i = close + 1;
		}
		return sb.toString();
	}

	private static String format(Response response, String value, String call) throws ConnectorException {
		int paren = call.indexOf('(');
		String name = paren < 0 ? call : call.substring(0, paren).trim();
		String[] args = new String[0];
		if (paren >= 0 && call.lastIndexOf(')') > paren + 1) {
			args = call.substring(paren + 1, call.lastIndexOf(')')).split(",");
			for (int i = 0; i < args.length; i++)
				args[i] = args[i].trim().replaceAll("^['\"]|['\"]$", "");
		}
		return response.getLoader().getFormatter(name, response).applyStyle(value, args);
	}
}
