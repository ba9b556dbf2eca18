/*
 * Adapts a RecordReader to the Request interface by forwarding paging and reading calls to it. The
 * iterator works on the same reader as hasMore and current, so mixing the two advances one shared
 * position. next returns the current record without advancing, so hasNext must be called before
 * each next.
 */
package CyvoRix;

import java.util.Iterator;

public class RecordCursor implements Request{
    private RecordReader cursor = null;

    public RecordCursor(Context ctx, Procedure op, OperationParams params) throws ConnectorException {
        this.cursor = RecordReader.open(ctx, op, params, null, null, false);
    }

    @Override
    public void skip(int offset) throws ConnectorException {
        this.cursor.skip(offset);
    }

    @Override
    public void setLimit(int limit) throws ConnectorException {
        this.cursor.setLimit(limit);
    }

    @Override
    public void setOffset(int offset) throws ConnectorException {
        this.cursor.setOffset(offset);
    }

    @Override
    public boolean hasMore() throws ConnectorException {
        // moveNext both tests for and advances to the next record, so current is only meaningful
        // after it returns true.
        return this.cursor.moveNext(-1);
    }

    @Override
    public OperationParams current() throws ConnectorException {
        return this.cursor.current();
    }

    @Override
    public void close() throws ConnectorException {
        this.cursor.close((ConnectorException)null);
    }

    @Override
    public Iterator<OperationParams> iterator() {
        return new RecordIterator();
    }

    class RecordIterator implements Iterator {
        @Override
        public boolean hasNext() {
            try {
                return RecordCursor.this.cursor.moveNext(-1);
            } catch (ConnectorException ex) {
                // Iterator methods cannot throw checked exceptions, so reader failures surface
                // unchecked.
                throw new RuntimeException(ex);
            }
        }

        public OperationParams currentRecord() {
            try {
                return RecordCursor.this.cursor.current();
            } catch (ConnectorException ex) {
                throw new RuntimeException(ex);
            }
        }

        @Override
        public void remove() {
            throw new RuntimeException("Remove is not supported.");
        }

        @Override
        public Object next() {
            return this.currentRecord();
        }
    }
}
