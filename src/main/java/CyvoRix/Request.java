package CyvoRix;

/** The rows of an operation that another operation runs (Context.createRequest), read one by one. */
public interface Request extends Iterable<OperationParams> {
	void skip(int offset) throws ConnectorException;

	void setLimit(int limit) throws ConnectorException;

	void setOffset(int offset) throws ConnectorException;

	/** Moves to the next row; false when there is none. */
	boolean hasMore() throws ConnectorException;

	OperationParams current() throws ConnectorException;

	void close() throws ConnectorException;

	/** Sizing hints for a request that reads in the background; one that runs the operation in hand has no use for them. */
	default void setBufferSize(int rows) {
	}

	default void setThreadCount(int threads) {
	}

	default void setTimeout(int seconds) {
	}
}
