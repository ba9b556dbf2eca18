package CyvoRix;

/** The base of the condition tags: runs the body when test passes. */
public abstract class ConditionTag implements ExecutableTag {
	protected ElementNode node;
	protected String content;
	protected ValueExpression attrExpression;
	protected ValueExpression itemExpression;
	protected String action;
	protected String condition;

	protected abstract boolean test(Response response) throws ConnectorException;

	public abstract String getTagName();

	/** The hasvalue condition: the attribute (in the item, when one is named) has a non-empty value. */
	public static boolean evaluate(ConditionTag tag, Response response) throws ConnectorException {
		String attr = tag.attrExpression.evaluate(response);
		if (tag.itemExpression != null)
			attr = tag.itemExpression.evaluate(response) + "." + attr;
		return !SettingsUtil.isNullOrEmpty(response.getValue(attr));
	}

	@Override
	public void execute(Response response) throws ConnectorException {
		response.setPosition(node.position);
		response.enterTag(this);
		try {
			if (test(response))
				try {
					ScriptRoot.runChildren(node, response, 0);
				} finally {
					ScriptRoot.runFinally(node, response);
				}
		} catch (ConnectorException e) {
			response.tagFailed(this, e);
			throw e;
		} finally {
			response.exitTag(this);
		}
	}
}
