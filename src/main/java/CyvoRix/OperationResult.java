package CyvoRix;

/** The outcome of a storage operation: success, or the error that stopped it. */
public class OperationResult {
	public final boolean success;
	public final ConnectorException error;

	private OperationResult(boolean success, ConnectorException error) {
		this.success = success;
		this.error = error;
	}

	public static OperationResult success() {
		return new OperationResult(true, null);
	}

	public static OperationResult failure(ConnectorException error) {
		return new OperationResult(false, error);
	}

	public static OperationResult failure(Exception error) {
		return failure(Errors.wrap(error));
	}
}
