package CyvoRix;

/** The rsb:select tag: runs the first rsb:case whose value matches its value. */
public class SelectElement implements ExecutableTag {
	static final TagNames NAMES = new TagNames("select", "rsb:select", "api:select", "arc:select");
	private final ElementNode node;
	private final ValueExpression value;

	public SelectElement(ElementNode node) throws LocatedException {
		this.node = node;
		if (node.getAttribute("value") == null)
			throw new LocatedException(node.getName(), "Attribute value must be specified.", node);
		value = new ValueExpression(node.getAttribute("value"), node);
	}

	@Override
	public void execute(Response response) throws ConnectorException {
		response.setPosition(node.position);
		String v = SettingsUtil.coalesce(value.evaluate(response), "");
		for (Object child : node.getChildren()) {
			ExecutableTag tag = ((ElementNode) child).operation;
			if (tag instanceof ValueMatchCondition && ((ValueMatchCondition) tag).matches(v, response)) {
				tag.execute(response);
				return;
			}
		}
	}
}
