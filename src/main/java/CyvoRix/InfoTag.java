package CyvoRix;

/**
 * The rsb:info tag: describes the script (its attr columns, inputs and outputs); when run it
 * registers the operation and checks that the required inputs are given.
 */
public class InfoTag implements ExecutableTag {
	static final TagNames NAMES = new TagNames("info", "rsb:info", "api:info", "arc:info");
	final OperationDef operation = new OperationDef();
	private final ElementNode node;

	public InfoTag(ElementNode node) {
		this.node = node;
		operation.title = node.getAttribute("title");
		operation.description = SettingsUtil.coalesce(node.getAttribute("description"), node.getAttribute("desc"));
		operation.hidden = "true".equalsIgnoreCase(node.getAttribute("other:ishidden"));
		for (Object c : node.getChildren()) {
			ElementNode e = (ElementNode) c;
			AttributeDef a = new AttributeDef();
			a.name = e.getAttribute("name");
			a.alias = e.getAttribute("alias");
			a.type = SettingsUtil.coalesce(e.getAttribute("xs:type"), "string");
			a.description = SettingsUtil.coalesce(e.getAttribute("desc"), e.getAttribute("description"));
			a.defaultValue = e.getAttribute("default");
			a.required = "true".equalsIgnoreCase(e.getAttribute("required"));
			if (e.localName.equals("attr"))
				operation.attributes.add(a);
			else if (e.localName.equals("output"))
				operation.columns.add(a);
			else if (e.localName.equals("input"))
				operation.inputs.add(a);
		}
	}

	@Override
	public void execute(Response response) throws ConnectorException {
		response.setPosition(node.position);
		if (operation.title != null)
			response.scope.operations.put(operation.title, operation);
		for (Object o : operation.inputs) {
			AttributeDef in = (AttributeDef) o;
			if (in.defaultValue != null && response.getInput().get(in.name) == null)
				response.getInput().set(in.name, in.defaultValue);
			if (in.required && SettingsUtil.isNullOrEmpty(response.getInput().get(in.name)))
				throw new LocatedException(node.getName(), "The input " + in.name + " of " + operation.title + " is required.", node);
		}
	}
}
