package CyvoRix;

/**
 * The rsb:push tag: pushes the rows of an operation (op, with the input item's attributes as its
 * inputs) or an item (item) to the output.
 */
public class PushTag implements ExecutableTag {
	static final TagNames NAMES = new TagNames("push", "rsb:push", "api:push", "arc:push");
	private final ElementNode node;

	public PushTag(ElementNode node) throws LocatedException {
		this.node = node;
		if (node.getAttribute("op") == null && node.getAttribute("item") == null)
			throw new LocatedException(node.getName(), "Attribute 'op' or 'item' must be specified for " + node.getName() + ".", node);
	}

	@Override
	public void execute(Response response) throws ConnectorException {
		response.setPosition(node.position);
		response.enterTag(this);
		try {
			String op = node.getAttribute("op");
			if (op == null) {
				response.push(response.getItem(new ValueExpression(node.getAttribute("item"), node).evaluate(response)));
				return;
			}
			String input = SettingsUtil.coalesce(node.getAttribute("input"), "_input");
			for (Record row : response.invoke(new ValueExpression(op, node).evaluate(response), response.getItem(input)))
				response.push(row);
		} catch (ConnectorException e) {
			response.tagFailed(this, e);
			throw e;
		} finally {
			response.exitTag(this);
		}
	}
}
