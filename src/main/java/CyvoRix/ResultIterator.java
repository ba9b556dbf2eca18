package CyvoRix;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The rows of a request as an iterator whose hasNext may be asked again without moving on. */
public class ResultIterator {
	private final Request request;
	public final Iterator<OperationParams> rows;

	public ResultIterator(Request request) {
		this.request = request;
		this.rows = new Iterator<OperationParams>() {
			private Boolean ready;

			@Override
			public boolean hasNext() {
				try {
					if (ready == null)
						ready = request.hasMore();
					return ready;
				} catch (ConnectorException e) {
					throw new RuntimeException(e);
				}
			}

			@Override
			public OperationParams next() {
				if (!hasNext())
					throw new NoSuchElementException();
				ready = null;
				try {
					return request.current();
				} catch (ConnectorException e) {
					throw new RuntimeException(e);
				}
			}
		};
	}

	public void close() throws ConnectorException {
		request.close();
	}
}
