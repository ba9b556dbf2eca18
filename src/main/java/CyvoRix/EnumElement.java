package CyvoRix;

/**
 * The rsb:enum tag: runs its body once for each value of a list (list, split at separator, a
 * comma by default), with the value in _input's _value and its position in _index.
 */
public class EnumElement implements ExecutableTag {
	static final TagNames NAMES = new TagNames("enum", "rsb:enum", "api:enum", "arc:enum");
	private final ElementNode node;
	private final ValueExpression list;

	public EnumElement(ElementNode node) throws LocatedException {
		this.node = node;
		if (node.getAttribute("list") == null)
			throw new LocatedException(node.getName(), "Attribute list must be specified.", node);
		list = new ValueExpression(node.getAttribute("list"), node);
	}

	@Override
	public void execute(Response response) throws ConnectorException {
		response.setPosition(node.position);
		response.enterTag(this);
		try {
			String[] values = SettingsUtil.split(list.evaluate(response), false, SettingsUtil.coalesce(node.getAttribute("separator"), ",").charAt(0));
			for (int i = 0; i < values.length; i++) {
				response.setValue("_value", values[i]);
				response.setValue("_index", String.valueOf(i));
				ScriptRoot.runChildren(node, response, i);
			}
			ScriptRoot.runFinally(node, response);
		} catch (ConnectorException e) {
			response.tagFailed(this, e);
			throw e;
		} finally {
			response.exitTag(this);
		}
	}
}
