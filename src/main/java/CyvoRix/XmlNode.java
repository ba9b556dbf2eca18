package CyvoRix;

import java.util.Vector;

/**
 * Represents one node of the XML document.
 */
class XmlNode implements TreeNode {

	private String name;

	private Vector attributes;

	private XmlNode parent;

	private Vector<XmlNode> children;

	private boolean closed;

	/**
	 * Constructor.
	 */
	public XmlNode() {
		this.name = "";
		this.attributes = new Vector();
		this.parent = null;
		this.children = new Vector<XmlNode>();
		this.closed = false;
	}

	/**
	 * Returns the name.
	 *
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Sets a new name.
	 *
	 * @param name
	 *            the new name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the parent.
	 *
	 * @return the parent
	 */
	public XmlNode getParent() {
		return this.parent;
	}

	/**
	 * Sets the parent.
	 *
	 * @param parent
	 *            the parent
	 */
	public void setParent(XmlNode parent) {
		this.parent = parent;
	}

	/**
	 * Returns the children.
	 *
	 * @return the children
	 */
	public Vector<XmlNode> getChildren() {
		return this.children;
	}

	/**
	 * Add child to this node.
	 *
	 * @param node
	 *            The new child
	 */
	public void addChild(XmlNode node) {
		// A node with a parent becomes closed when a child is added whose name differs from the
		// previous child's; the new child is still added. The root, having no parent, never closes
		// this way.
		if (this.parent != null) {
			if (!this.closed) {
				int idx = this.getChildren().size();
				if ((idx > 0) && !(this.getChildren().get(idx - 1).getName())
						.equals(node.getName())) {
					this.setClosed(true);
				}
			}
		}
		this.children.add(node);
	}

	/**
	 * Returns the attributes.
	 *
	 * @return the attributes
	 */
	public Vector getAttributes() {
		return this.attributes;
	}

	/**
	 * Sets the closed.
	 *
	 * @param closed
	 *            the closed
	 */
	public void setClosed(boolean closed) {
		this.closed = closed;
	}

	/**
	 * Returns the closed.
	 *
	 * @return the closed
	 */
	public boolean isClosed() {
		return this.closed;
	}

	/**
	 * Detaches the node and drops its children but keeps its name, attributes and closed flag.
	 */
	public void reset() {
		this.parent = null;

		this.children.clear();
	}

}
