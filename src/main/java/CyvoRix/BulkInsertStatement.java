/*
 * Inserts rows into a table in one of two ways: as prepared-statement batches handled by the base
 * class, or, when the provider returns a bulk-copy object, by queueing rows in memory and writing
 * them through that object on each flush. executeBatch prepares the statement and sets up bulk
 * copy. It then runs the rows between the provider's beforeInsert and afterInsert hooks, inside a
 * transaction that InsertHelper begins and commits, all under the provider lock. addBatchRow and
 * flushRows choose their path by whether bulkCopy is null.
 */
package CyvoRix;

import java.sql.PreparedStatement;
import java.util.Vector;

class BulkInsertStatement extends InsertStatementBase {
    /**
     * Rows queued in bulk-copy mode, one Vector of values per row; the list is created lazily and
     * emptied after each bulk write.
     */
    private Vector<Vector> pendingRows;

    public BulkInsertStatement(SqlProvider sqlProvider,
                               ConnectionLog logContext,
                               int mode) {
        super(sqlProvider, logContext, mode);
    }

    @Override
    public UpdateResult executeBatch(RowSet rows,
                                     TableName table,
                                     ColumnInfo[] columns,
                                     Integer[] columnIndexes,
                                     InsertOptions options) throws Exception {
        PreparedStatement statement = null;
        UpdateResult result;
        try {
            synchronized (provider.getLock()) {
                statement = prepareInsert(table, columns, columnIndexes, options);
                // The clamp applies to a copy, so the caller's options keep a negative batchSize;
                // only the copy goes to executeRows.
                InsertOptions rowOptions = options.copy();
                if (rowOptions.batchSize < 0) {
                    rowOptions.batchSize = 0;
                }

                // Reassigned on every call; a null result keeps addBatchRow and flushRows on the
                // prepared-statement path.
                this.bulkCopy = provider.createBulkCopy(options.bulkCopyMode, options.bulkCopyOptions);
                if(this.bulkCopy != null) {
                    this.bulkCopy.setTable(table);
                    this.bulkCopy.setColumnMappings(InsertHelper.mapColumns(columns, columnIndexes));
                    if(this.logger != null) {
                        this.logger.write(5, LogCategory.MISC, "[Insert Mode] Use the BulkCopy mode to insert data to table " + this.bulkCopy.getTableName());
                    }
                }

                // Saved before the transaction starts so the finally block can restore it after
                // either commit or rollback.
                boolean autoCommit = this.provider.getAutoCommit();

                try {
                    InsertHelper.begin(this.provider, false, options.transactional, this.logger);
                    try {
                        this.provider.beforeInsert(table, options);
                        result = this.executeRows(statement, rows, columns, columnIndexes, rowOptions);
                    } finally {
                        this.provider.afterInsert(table, options);
                    }

                    InsertHelper.commit(this.provider, false, options.transactional, this.logger);
                } catch (Exception e) {
                    // Rolls back and then rethrows the same exception, so the caller still sees
                    // the failure.
                    InsertHelper.rollback(this.provider, true, options.transactional, this.logger, e);
                    throw e;
                } finally {
                    InsertHelper.restoreAutoCommit(this.provider, autoCommit);
                }
            }
        } finally {
            if (statement != null) {
                statement.close();
            }

        }

        if (result == null) {
            result = new UpdateResult();
        }

        return result;
    }

    @Override
    protected String buildInsertSql(TableName table,
                                    ColumnInfo[] columns,
                                    Integer[] columnIndexes,
                                    InsertOptions options) throws Exception {
        ExpressionList values = new ExpressionList();

        // Parameters are numbered by position in columns, not by mapped index: indexes [0, -1, 2]
        // yield @p1 and @p3, and the middle column is left out.
        for (int i = 0; i < columns.length; ++i) {
            if (columnIndexes[i] != -1) {
                String paramName = "@p" + (i + 1);
                Assignment assignment = new Assignment(columns[columnIndexes[i]].getName(), new Parameter(paramName));
                values.add(assignment);
            }
        }

        InsertQuery query = new InsertQuery(null);
        query.setTable(table);
        query.setValues(values);
        return this.provider.toSql(query);
    }

    @Override
    protected UpdateResult flushRows(PreparedStatement statement) throws Exception {
        if (this.bulkCopy == null) {
            return super.flushRows(statement);
        } else {
            UpdateResult result = new UpdateResult();
            if (this.pendingRows != null && this.pendingRows.size() > 0) {
                // Rebuilds the queued values as a RowSet against the bulk-copy column list before
                // writing.
                RowSetBuilder builder = new RowSetBuilder(this.provider.schema, null);
                RowSet rows = builder.addRows(this.bulkCopy.getColumns(), this.pendingRows).toRowSet();
                BulkCopyData data = new BulkCopyData(rows, this.provider.getSettings());
                this.bulkCopy.write(data);
                // count is the number of rows written, so 3 queued rows give 3; with nothing
                // queued, no write happens.
                result.count = this.pendingRows.size();
                this.pendingRows.clear();
            }

            return result;
        }
    }

    @Override
    protected void addBatchRow(PreparedStatement statement, Object[] values, int[] types) throws Exception {
        if (this.bulkCopy == null) {
            super.addBatchRow(statement, values, types);
        } else {
            if (this.pendingRows == null) {
                this.pendingRows = new Vector();
            }

            Vector row = new Vector();

            // Values are copied element by element, so the queued row does not follow later
            // changes to the values array; types is unused on this path.
            for (int i = 0; i < values.length; ++i) {
                row.add(values[i]);
            }

            this.pendingRows.add(row);
        }
    }
}
