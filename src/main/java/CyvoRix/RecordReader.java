package CyvoRix;

import java.util.List;

/** Runs an operation with its own rows and reads them back in order, from an offset and up to a limit. */
public class RecordReader {
	private final Context ctx;
	private final Procedure op;
	private List<OperationParams> rows;
	private int offset;
	private int limit = -1;
	private int index = -1;
	private int served;

	private RecordReader(Context ctx, Procedure op) {
		this.ctx = ctx;
		this.op = op;
	}

	/** A reader of the rows of op run with params; it runs at the first move when deferred, else now. */
	public static RecordReader open(Context ctx, Procedure op, OperationParams params, Integer offset, Integer limit, boolean deferred) throws ConnectorException {
		RecordReader r = new RecordReader(ctx.fork(params), op);
		if (offset != null)
			r.setOffset(offset);
		if (limit != null)
			r.setLimit(limit);
		if (!deferred)
			r.run();
		return r;
	}

	private void run() throws ConnectorException {
		if (rows == null) {
			op.execute(ctx);
			rows = ctx.getRows();
		}
	}

	public void skip(int count) {
		index += count;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/** Moves to the next row; timeout is unused, the rows being in hand. */
	public boolean moveNext(int timeout) throws ConnectorException {
		run();
		index = Math.max(index + 1, offset);
		if (index >= rows.size() || (limit >= 0 && served >= limit))
			return false;
		served++;
		return true;
	}

	public OperationParams current() throws ConnectorException {
		return rows.get(index);
	}

	/** Drops the rows; error, when given, is what ended the reading. */
	public void close(ConnectorException error) {
		if (rows != null)
			rows.clear();
		index = Integer.MAX_VALUE - 1;
	}
}
