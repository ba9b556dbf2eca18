package CyvoRix;

import java.util.Vector;

/**
 * Writes the attributes of a node (and, when recursive, of its descendants, named by their path)
 * into a row of a buffer; a tracked context also adds the row to the buffer.
 */
public class RowContext {
	private final BufferContext buffer;
	private final boolean recursive;
	private final Vector row;
	private boolean tracked = true;

	public RowContext(BufferContext buffer, int index, boolean recursive, Vector row) {
		this.buffer = buffer;
		this.recursive = recursive;
		this.row = row;
	}

	public void setTracked(boolean tracked) {
		this.tracked = tracked;
	}

	public void write(TreeNode node) {
		write(node, "");
		if (tracked)
			buffer.addRow(row);
	}

	private void write(TreeNode node, String prefix) {
		for (Object a : node.getAttributes())
			buffer.setValue(prefix + ((TagAttribute) a).getName(), ((TagAttribute) a).getValue(), row);
		if (recursive && node.hasChildren())
			for (Object child : node.getChildren())
				write((TreeNode) child, prefix + ((TreeNode) child).getName() + ".");
	}
}
