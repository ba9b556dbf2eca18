package CyvoRix;

import java.util.Vector;

/** One element of a parsed script: its name, attributes, children and the tag compiled from it. */
public class ElementNode {
	private final ElementNode parent;
	public final String namespace;
	public final String name;
	public final String prefix;
	public final String localName;
	public final Vector attributes;
	private final Vector children;
	public final int position;
	public final int endPosition;
	public final ParseContext document;
	public final int line;
	public final StringBuffer text = new StringBuffer();
	public final Vector groups = new Vector();
	/** The executable tag compiled from this element, or null for a plain element. */
	public ExecutableTag operation;

	public ElementNode(ElementNode parent, String namespace, String name, String prefix, String localName, Vector attributes, Vector children, int position, int endPosition, ParseContext document, int line) {
		this.parent = parent;
		this.namespace = namespace;
		this.name = name;
		this.prefix = prefix;
		this.localName = localName;
		this.attributes = attributes;
		this.children = children;
		this.position = position;
		this.endPosition = endPosition;
		this.document = document;
		this.line = line;
	}

	public ElementNode getParent() {
		return parent;
	}

	public Vector getChildren() {
		return children;
	}

	public void addChild(ElementNode child) {
		children.add(child);
	}

	/** The qualified name, e.g. rsb:push. */
	public String getName() {
		return name;
	}

	/** The value of an attribute, or null. */
	public String getAttribute(String attributeName) {
		for (Object a : attributes)
			if (((TagAttribute) a).getName().equalsIgnoreCase(attributeName))
				return ((TagAttribute) a).getValue();
		return null;
	}
}
