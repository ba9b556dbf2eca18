package CyvoRix;

/** The rsb:set tag: sets an attribute ("item.name", or a name of _input) to a value. */
public class SetTag implements ExecutableTag {
	static final TagNames NAMES = new TagNames("set", "rsb:set", "api:set", "arc:set");
	private final ElementNode node;
	private final ValueExpression attr;
	private final ValueExpression item;
	private final ValueExpression value;

	public SetTag(ElementNode node) throws LocatedException {
		this.node = node;
		if (node.getAttribute("attr") == null)
			throw new LocatedException(node.getName(), "Attribute 'attr' must be specified for " + node.getName() + ".", node);
		attr = new ValueExpression(node.getAttribute("attr"), node);
		item = node.getAttribute("item") == null ? null : new ValueExpression(node.getAttribute("item"), node);
		value = new ValueExpression(SettingsUtil.coalesce(node.getAttribute("value"), node.text.toString()), node);
	}

	@Override
	public void execute(Response response) throws ConnectorException {
		response.setPosition(node.position);
		String name = attr.evaluate(response);
		response.setValue(item == null ? name : item.evaluate(response) + "." + name, value.evaluate(response));
	}
}
