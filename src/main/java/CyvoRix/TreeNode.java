package CyvoRix;

import java.util.Vector;

/** A node of a tree that a TreeWalker walks: a name, attributes (TagAttribute) and child nodes. */
public interface TreeNode {
	String getName();

	Vector getAttributes();

	Vector getChildren();

	default boolean hasChildren() {
		return getChildren() != null && !getChildren().isEmpty();
	}
}
