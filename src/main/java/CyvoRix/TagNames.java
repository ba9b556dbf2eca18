package CyvoRix;

/** The names a tag answers to (unprefixed and with its prefixes), and the table of all tags. */
public class TagNames {
	private final String[] names;

	public TagNames(String... names) {
		this.names = names;
	}

	/** The name the element is written with. */
	public String nameOf(ElementNode node) {
		return node.getName();
	}

	public boolean matches(String name) {
		for (String n : names)
			if (n.equalsIgnoreCase(name))
				return true;
		return false;
	}

	/** A tag name with the prefix of another: qualify("rsb:first", "call") is "rsb:call". */
	public static String qualify(String name, String tag) {
		int colon = name.indexOf(':');
		return colon < 0 ? tag : name.substring(0, colon + 1) + tag;
	}

	private void register(ParseContext context, Class type) {
		for (String n : names)
			context.tags.put(n.toLowerCase(), type);
	}

	/** Tells the context which class compiles each tag. */
	public static void registerAll(ParseContext context) {
		ScriptRoot.NAMES.register(context, ScriptRoot.class);
		InfoTag.NAMES.register(context, InfoTag.class);
		SetTag.NAMES.register(context, SetTag.class);
		PushTag.NAMES.register(context, PushTag.class);
		CallElement.NAMES.register(context, CallElement.class);
		CheckTag.NAMES.register(context, CheckTag.class);
		PrintOutput.NAMES.register(context, PrintOutput.class);
		IncludeTag.INCLUDE_NAMES.register(context, IncludeTag.class);
		ChildElement.NAMES.register(context, ChildElement.class);
		FinallyNode.FINALLY_NAME.register(context, FinallyNode.class);
		SelectElement.NAMES.register(context, SelectElement.class);
		ValueMatchCondition.caseNames.register(context, ValueMatchCondition.class);
		EnumElement.NAMES.register(context, EnumElement.class);
	}
}
