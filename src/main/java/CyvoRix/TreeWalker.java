package CyvoRix;

import java.util.ArrayList;

/**
 * Walks a tree of nodes depth first, writing to a row buffer: processChildren passes each child
 * that shouldProcess accepts (counted from start) to processNode, which descends into it when deep,
 * the child's name added to the path.
 */
public abstract class TreeWalker {
	protected final BufferContext buffer;
	protected final StringBuilder pathBuilder = new StringBuilder();
	private final int start;
	private final boolean deep;

	protected TreeWalker(BufferContext buffer, int start, boolean deep) {
		this.buffer = buffer;
		this.start = start;
		this.deep = deep;
	}

	public void process(TreeNode root) throws ConnectorException {
		processChildren(root, "", 0, 0, new ArrayList<String>());
	}

	/** Walks the root with the names its children's path starts with. */
	public void processPath(TreeNode root, ArrayList<String> path) throws ConnectorException {
		processChildren(root, "", 0, 0, path);
	}

	public void processChildren(TreeNode root, String groupName, int min, int max, ArrayList<String> path) throws ConnectorException {
		if (!root.hasChildren())
			return;
		int counter = start;
		for (Object child : root.getChildren())
			if (shouldProcess(counter++))
				processNode((TreeNode) child, groupName, min, max, path);
	}

	public void processNode(TreeNode node, String groupName, int min, int max, ArrayList<String> path) throws ConnectorException {
		if (!deep)
			return;
		ArrayList<String> childPath = new ArrayList<String>(path);
		childPath.add(node.getName());
		processChildren(node, groupName, min, max, childPath);
	}

	public abstract boolean shouldProcess(int loopCounter);

	protected static String join(String first, String second) {
		return first + second;
	}
}
