package CyvoRix;

import java.lang.reflect.InvocationTargetException;

/** Compiles a script element into the tag its name registers; plain elements get none. */
public class NodeCompiler {
	public static void compile(ElementNode node) throws ConnectorException {
		Class type = node.document == null ? null : node.document.tags.get(node.getName().toLowerCase());
		if (type == null) {
			if (node.prefix.matches("(?i)rsb|api|arc"))
				throw new LocatedException(node.getName(), "Unknown tag " + node.getName() + ".", node);
			return;
		}
		try {
			node.operation = (ExecutableTag) type.getConstructor(ElementNode.class).newInstance(node);
		} catch (InvocationTargetException e) {
			throw Errors.wrap(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw Errors.wrap(e);
		}
	}
}
