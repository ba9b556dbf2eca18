package CyvoRix;

import java.util.List;

/**
 * The rsb:call tag: runs an operation (op, with the input item's attributes as its inputs; or a
 * feed file, op="file://...", whose items are the rows) and runs
 * its body once for each row, the row being the item named by out; ignoreprefix drops "prefix:"
 * from the row's names.
 */
public class CallElement implements ExecutableTag {
	static final TagNames NAMES = new TagNames("call", "rsb:call", "api:call", "arc:call");
	private final ElementNode node;

	public CallElement(ElementNode node) throws LocatedException {
		this.node = node;
		if (node.getAttribute("op") == null)
			throw new LocatedException(node.getName(), "Attribute 'op' must be specified for " + node.getName() + ".", node);
	}

	@Override
	public void execute(Response response) throws ConnectorException {
		response.setPosition(node.position);
		response.enterTag(this);
		try {
			String input = SettingsUtil.coalesce(node.getAttribute("input"), "_input");
			String op = new ValueExpression(node.getAttribute("op"), node).evaluate(response);
			List<Record> rows;
			if (op.startsWith("file://")) {
				Response feed = new Response(new java.util.HashMap<String, Object>(), null, null);
				new FeedFileLoader(op).handle(feed, true);
				rows = feed.getRecords();
			} else
				rows = response.invoke(op, response.getItem(input));
			String prefix = node.getAttribute("ignoreprefix");
			int index = 0;
			for (Record row : rows) {
				Record item = new Record();
				for (Object n : row.getNames(null, false)) {
					String name = (String) n;
					boolean strip = prefix != null && name.regionMatches(true, 0, prefix + ":", 0, prefix.length() + 1);
					String key = strip ? name.substring(prefix.length() + 1) : name;
					item.set(key, null);
					for (Object v : row.getValues(name, false) == null ? new java.util.Vector() : row.getValues(name, false))
						item.add(key, (String) v);
				}
				response.setItem(SettingsUtil.coalesce(node.getAttribute("out"), "_out1"), item);
				ScriptRoot.runChildren(node, response, index++);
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
