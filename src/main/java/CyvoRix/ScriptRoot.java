package CyvoRix;

/**
 * The rsb:script tag, the root of every compiled script: runs its children, only when its method
 * (if it has one) is the runtime's, and finds the operation that its rsb:info describes.
 */
public class ScriptRoot implements ExecutableTag {
	static final TagNames NAMES = new TagNames("script", "rsb:script", "api:script", "arc:script");
	private final ElementNode node;
	private final String method;

	public ScriptRoot(ElementNode node) {
		this.node = node;
		this.method = node.getAttribute("method");
	}

	@Override
	public void execute(Response response) throws ConnectorException {
		if (method != null && !method.equalsIgnoreCase(response.method))
			return;
		response.setPosition(node.position);
		response.enterTag(this);
		response.scope.executors.push(this);
		try {
			runChildren(node, response, 0);
		} catch (ConnectorException e) {
			response.tagFailed(this, e);
			throw e;
		} finally {
			runFinally(node, response);
			response.scope.executors.pop();
			response.exitTag(this);
		}
	}

	/** Runs the tags of an element's children but its finally; rsb:first only in the first round (index 0). */
	static void runChildren(ElementNode node, Response response, int index) throws ConnectorException {
		for (Object child : node.getChildren()) {
			ExecutableTag tag = ((ElementNode) child).operation;
			if (tag != null && !(tag instanceof FinallyNode) && !(tag instanceof ChildElement && index > 0))
				tag.execute(response);
		}
	}

	/** Runs the rsb:finally children of an element. */
	static void runFinally(ElementNode node, Response response) throws ConnectorException {
		for (Object child : node.getChildren())
			if (((ElementNode) child).operation instanceof FinallyNode)
				((ElementNode) child).operation.execute(response);
	}

	/** The operation of the first rsb:info in this script or its nested scripts, or null. */
	public OperationDef getOperation() {
		for (Object child : node.getChildren()) {
			ExecutableTag tag = ((ElementNode) child).operation;
			OperationDef def = tag instanceof InfoTag ? ((InfoTag) tag).operation : tag instanceof ScriptRoot ? ((ScriptRoot) tag).getOperation() : null;
			if (def != null)
				return def;
		}
		return null;
	}
}
