package CyvoRix;

/**
 * Implements the DDL 'DropTable' operation.
 */
public class DropTableOperation implements Procedure {

    /**
     * Drops the table specified by the connection and the query in the context.
     * 
     * @param context  the context containing both the 'connection' and the 'query' objects
     * @throws ConnectorException
     */
    @Override
    public void execute(Context context) throws ConnectorException {
        Connection2 connection = (Connection2)context.getObject("connection");
        // Unsupported DDL fails here, before any table lookup.
        connection.checkSupported("DropTable", "ddl");
        
        DropStatement query = ((SqlQuery)context.getObject("query")).getDropStatement();
        TableName tableName = resolveTableName(query, connection);
        String catalog = tableName.getCatalog();
        String schema = tableName.getSchema();
        String table = tableName.getTable();
        
        TableNodes nodes = connection.findTables(catalog, schema, table, true);
        // A missing table is an error unless the statement says IF EXISTS.
        if (!nodes.contains(table)) {
            if (query.isIfExists())
                return;
            throw Errors.create(ErrorDetails.format("The table [{0}].[{1}].[{2}] does not exist.", catalog, schema, table).getText());
        }
        TableInfo tableInfo = nodes.get(table);
        String nodeUri = tableInfo.getAttribute("other:uri");
        // The cached metadata is cleared before deletion, so it is gone even if the drop later
        // fails or returns early.
        connection.getMetadataCache().clear(table);
        
        boolean fromCreateTable = SettingsUtil.parseBoolean(tableInfo.getAttribute("other:fromCreateTable"), false);
        
        // For a table made by CREATE TABLE whose file does not exist, there is nothing to delete
        // and the drop ends quietly.
        if (fromCreateTable) {
            if (!isDroppable(context, connection, nodeUri))
                return;
        }
        
        // A failed delete is an error only while the file still exists. A file that is already
        // gone counts as dropped.
        if (!dropDocument(context, connection, nodeUri)) {
            if (!isDroppable(context, connection, nodeUri))
                return;
                
            throw Errors.create(ErrorDetails.format("Failed to drop table: [{0}].[{1}].[{2}].", catalog, schema, table).getText());
        }
        
    }
    
    /**
     * Resolves the full table name from the query, filling in the catalog and schema from the connection.
     * 
     * @param query  the query object, specifying the table name.
     * @param connection  the connection associated with the operation
     * @return  the resolved table name object.
     */
    protected TableName resolveTableName(TableStatement query, Connection2 connection) {
        TableName name = query.getTable().getName();
        
        // An empty catalog or schema in the query falls back to the connection's defaults.
        return TableName.of(SettingsUtil.ifEmpty(name.getCatalog(), connection.getCatalog()),
            SettingsUtil.ifEmpty(name.getSchema(), connection.getSchema()),
            name.getTable());
    }
    
    /**
     * Creates new request state for the specified context and connection.
     * 
     * @param context     the context 
     * @param connection  the connection
     * @return  new OperationParams object
     * @throws ConnectorException
     */
    private static OperationParams createRequestState(Context context, Connection2 connection) throws ConnectorException {
        // Each call builds fresh parameters, so isDroppable and dropDocument never share request
        // state.
        OperationParams requestState = context.newParams();
        SettingsUtil.copyParams(context.getParameters(), requestState, false);
        FileSourceSupport.applySettings(context, requestState, connection);
        return requestState;
    }
    
    /**
     * Determines whether the document specified by the nodeUri can be dropped.
     * 
     * @param context     the context
     * @param connection  the connection
     * @param nodeUri     the node URI
     * @return  the result of the check
     * @throws ConnectorException
     */
    protected boolean isDroppable(Context context, Connection2 connection, String nodeUri) throws ConnectorException {
        OperationParams requestState = createRequestState(context, connection);
        return FileTargetHelper.fileExists(nodeUri, context, requestState);
    }
    
    /**
     * Deletes document specified by nodeUri
     * 
     * @param context     the context
     * @param connection  the connection
     * @param nodeUri     the document URI
     * @return  true if the document was deleted.
     * @throws ConnectorException
     */
    protected boolean dropDocument(Context context, Connection2 connection, String nodeUri) throws ConnectorException {
        OperationParams requestState = createRequestState(context, connection);
        AvroReader reader = new AvroReader(context, requestState, nodeUri);
        StorageSource source = reader.getSource();
        try {
            return source.delete(new FileEntry(reader.getDirectory(), reader.getFileName())).success;
        } finally {
            // The source is stopped even when the delete throws.
            if (source != null)
                source.stop();
        }
    }

    /**
     * @return null
     */
    @Override
    public String getName() {
        return null;
    }

}
