package CyvoRix;

import java.util.ArrayList;
import java.util.List;

/**
 * An abstract base implementation of a procedure that other procedures can use/extend if they wish.
 *
 */
public abstract class ProcedureBase implements Procedure {

    /**
     * ProcedureBase holds the procedure info and the ordered list of columns reported by
     * getColumns.
     */
    public final Connection2 database;

    public final ProcedureInfo procedureInfo;

    private final List<ColumnInfo> columns = new ArrayList<>();

    /**
     * The constructor for a base procedure
     *
     * @param database
     * @param schema
     * @param catalog
     * @param procedureName
     * @param description
     * @throws ConnectorException
     */
    public ProcedureBase(Connection2 database, String schema, String catalog, String procedureName, String description)
            throws ConnectorException {
        this.database = database;
        // Schema and catalog are stored exactly as given, with nulls kept. Column helpers read
        // them back from here.
        this.procedureInfo = new ProcedureInfo(schema, catalog, procedureName, null, description, null);

    }

    /**
     * The constructor for a base procedure. This constructor uses the {@link TableName}
     * for the catalog info.
     *
     * @param database
     * @param catalogInfo
     * @param procedureName
     * @param description
     * @throws ConnectorException
     */
    public ProcedureBase(Connection2 database, TableName catalogInfo, String procedureName, String description) throws ConnectorException {
        this(database, catalogInfo.getSchema(), catalogInfo.getCatalog(), procedureName, description);
    }

    /**
     * Adds a column to the column list so its included in the description output
     *
     * @param columnInfo
     */
    public ColumnInfo addColumn(ColumnInfo columnInfo) {
        columns.add(columnInfo);
        return columnInfo;
    }

    /**
     * Utility method composed with {@link #addColumn(ColumnInfo)} to add a column from its
     * component parts. Uses the procedure info for catalog and schema. Defaults the
     * list of values to null
     *
     * @param colName the name of the column
     * @param colType the DATA_COLUMN or RESULT_COLUMN including any CHANGE_STATE flags
     * @param nullable true if the column can be null
     * @param autoIncrement true if the column is an autoIncrement column
     * @param remarks the description of the column
     * @throws ConnectorException
     */
    public ColumnInfo addColumn(String colName, String colType, boolean nullable,
                                boolean autoIncrement, String fieldType, String remarks) throws ConnectorException {
        // Same as the longer form, with null values.
        return addColumn(colName, colType, nullable, autoIncrement, fieldType, remarks, null);
    }

    /**
     * Utility method composed with {@link #addColumn(ColumnInfo)} to add a column from component parts.
     * Uses the procedure info for catalog and schema.
     *
     * @param colName the name of the column
     * @param colType the DATA_COLUMN or RESULT_COLUMN including any CHANGE_STATE flags
     * @param remarks the description of the column
     * @throws ConnectorException
     */
    public ColumnInfo addColumn(String colName, String colType, boolean nullable,
                                boolean autoIncrement, String fieldType, String remarks, List<String> values) throws ConnectorException {

        // The ordinal is the current column count, so the first column is 0, then 1, and so on in
        // the order added.
        return addColumn(ColumnInfo.create(procedureInfo.getSchema(), procedureInfo.getCatalog(), procedureInfo.getName(), colName,
                colType, nullable, autoIncrement, false, fieldType,
                null, null, remarks, columns.size(), values));
    }

    /**
     * Adds a standard 'Success' column with bool type.
     *
     */
    public ColumnInfo addSuccessColumn() throws ConnectorException {
        return addColumn("Success", "RESULT_COLUMN", false, true, "bool",
                "Boolean indicating if the procedure was executed successfully. If false, the output parameter 'Details' will contain the failure details."

        );
    }

    /**
     * Adds a standard 'Details' column with string type. If the procedure fails,
     * then it should set this column to a useful error message.
     *
     */
    public ColumnInfo addDetailsColumn() throws ConnectorException {
        return addColumn("Details", "RESULT_COLUMN", true, true, "string",
                "Details of execution failure. NULL if success=true.");
    }

    @Override
    public ProcedureInfo getInfo() {
        return procedureInfo;
    }

    @Override
    public ColumnInfo[] getColumns() {
        // Returns a new array each time, so changing it does not alter the stored list.
        return columns.toArray(new ColumnInfo[] {});
    }
}
