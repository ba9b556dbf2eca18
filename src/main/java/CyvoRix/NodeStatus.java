package CyvoRix;

/** Whether a path of a storage is a file, a folder, or absent. */
public class NodeStatus {
	public enum Kind { FILE, FOLDER, NOT_FOUND }

	public final Kind kind;
	public final ConnectorException error;

	private NodeStatus(Kind kind, ConnectorException error) {
		this.kind = kind;
		this.error = error;
	}

	public static NodeStatus file() {
		return new NodeStatus(Kind.FILE, null);
	}

	public static NodeStatus folder() {
		return new NodeStatus(Kind.FOLDER, null);
	}

	public static NodeStatus absent() {
		return new NodeStatus(Kind.NOT_FOUND, null);
	}
}
