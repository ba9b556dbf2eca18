package CyvoRix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

/**
 * Represents a bulk insert command.
 */
public class BulkInsertCommand implements Procedure {
  private Context context;
  private Connection2 connection;
  private SqlQuery query;
  private InsertTag table;
  private ColumnInfo[] columns;
  private ArrayList<ColumnInfo> keyColumns;

  @Override
  public String getName() {
    return null;
  }

  @Override
  public void execute(Context context) throws ConnectorException {
    this.context = context;
    connection = (Connection2) context.getObject("connection");
    // Verify the diskio feature is not prohibited on this connection
    connection.checkPermission("diskio", "FileWrite");
    query = (SqlQuery) context.getObject("query");
    table = query.getInsert();
    try {
      // retrieve table metadata
      TableName sample = AvroTableLister.getTableMetadata(context);
      this.columns = ConfigParser.getTableSchema(context, sample.getCatalog(), sample.getSchema(), sample.getTable()).getColumns();
    } catch (Exception e) {
      String tableName = table.getTableName();
      throw Errors.create(e, ErrorCategory.METADATA, 0, ErrorDetails.format("An error occurred when retrieving table metadata: '{0}'. Ensure a table with the following name exists: {1}. Use CREATE TABLE command to create a table.", new Object[]{SettingsUtil.getMessage(e), tableName}).getText());
    }

    RowBuffer table = new RowBuffer(this.columns);

    // Filled by buildRows, which must run before insertRows is called.
    keyColumns = new ArrayList<ColumnInfo>();

    // read the source rows into the buffer and build one operation per row
    Vector operations = buildRows(table);

    // The output file is written before the insert, so a failing insert still leaves the file in
    // place.
    writeOutputFile(table);

    // insert the new rows into the table
    ConfigParser.insertRows(keyColumns.toArray(new ColumnInfo[0]), connection.getDriverConnection(), operations);
  }

  /**
   * Read the source rows and map them to the target columns.
   * @param table the {@link RowBuffer} object
   */
  private Vector<OperationParams> buildRows(RowBuffer table) throws ConnectorException {
    String sourceTableName = this.table.getSource().getName();
    DriverConnection conn = connection.getDriverConnection();
    DataReader rs;
    try {
      String querySQL = QueryBuilder.selectFrom(sourceTableName).toSql();
      rs = conn.executeQuery(querySQL);
    } catch (Exception e) {
      throw Errors.wrap(e);
    }
    if (rs.getColumnCount() == 0) {
      throw Errors.create(ErrorDetails.format("No values to perform the Bulk Insert.", new Object[0]).setCategory(ErrorCategory.SQL).build());
    }
    ColumnMap columnMap = new ColumnMap(rs, this.query, connection);
    // put rs columns into a map
    HashMap rsColumns = new HashMap();
    for (int i = 0, length = columnMap.names.length; i < length; i++) {
      rsColumns.put(columnMap.names[i], columnMap.indexes[i]);
    }

    // map the rs and table columns
    int columnCount = columns.length;
    HashMap columnIndexes = new HashMap();
    // mapping[i] holds the reader index for target column i, or -1 when the source has no column
    // of that name.
    int[] mapping = new int[columnCount];
    for (int i = 0; i < columnCount; i++) {
      ColumnInfo destColumn = columns[i];
      if (destColumn.isKey()) {
        keyColumns.add(destColumn);
      }
      // The match is by lower-cased target name, so source names must already be lower case to
      // match.
      String key = destColumn.getName().toLowerCase();
      if (rsColumns.containsKey(key)) {
        mapping[i] = ((Integer) rsColumns.get(key)).intValue();
      } else {
        mapping[i] = -1;
      }
      columnIndexes.put(key, columnIndexes.size());
    }
    // An extra "Success" slot after the data columns; every row sets it to true.
    columnIndexes.put("Success", columnIndexes.size());
    Vector values = new Vector();
    while (rs.next()) {
      Vector v = new Vector(columnCount + 1);
      // Unmapped and null values are left as null in their slots.
      v.setSize(columnCount + 1);
      for (int i = 0; i < columnCount; i++) {
        int index = mapping[i];
        if (index != -1) { // it's mapped
          Object val = readColumnValue(rs, index, columns[i]);
          if (val != null) {
            v.setElementAt(val, i);
          }
        }
      }
      v.setElementAt(SettingsUtil.booleanToString(true), columnCount);
      table.addRow(v);
      OperationParams row = context.newParams();
      row.setColumns(columnIndexes);
      row.setValues(v);
      values.add(row);
    }
    return values;
  }

  /**
   * Read value according to the column type.
   *
   * @param rdr A {@code DataReader}.
   * @param index The column index in the reader.
   * @return the value, {@code byte[]} for binary columns.
   * @throws ConnectorException if thrown by invoked API.
   */
  private Object readColumnValue(DataReader rdr, int index, ColumnInfo col) throws ConnectorException {
    Object val;
    int colType = col.getType();
    switch (colType) {
      case java.sql.Types.LONGVARBINARY:
      case java.sql.Types.VARBINARY:
      case java.sql.Types.BINARY:
        // read as byte[]
        ByteBuilder out = new ByteBuilder();
        byte[] in = new byte[1024];
        int b;
        while (true) {
          b = rdr.readBytes(index, in, 0, in.length);
          if (b > 0) {
            out.write(in, 0, b);
          } else {
            byte[] bytes = out.toByteArray();
            // An empty binary read falls back to getValue, so an empty or null value is not stored
            // as a zero-length array.
            if (bytes.length != 0) {
              val = bytes;
            } else {
              // read the value as usual
              val = rdr.getValue(index);
            }
            break;
          }
        }
        break;
      default:
        val = rdr.getValue(index);
    }
    // checks the nullable property of the column
    if (val == null && !col.isNullable()) {
      throw Errors.create(ErrorDetails.format("Column [{0}] could not be inserted. This column can`t be null.", col.getName())
        .setCategory(ErrorCategory.SQL).setCode(393220).setProperty("prod.column.qualifier",
          ConfigParser.getQualifiedName(col)).build());
    }
    return val;
  }

  /**
   * Write the buffered rows to the configured output stream.
   *
   * @param table the {@link RowBuffer}
   */
  private void writeOutputFile(RowBuffer table) throws ConnectorException {
    byte[] blob = table.toBytes();
    OutputTarget out = null;
    try {
      String outputStreamURI = context.getValue("OutputStreamURI");
      out = new UriOutput(outputStreamURI, false);
      out.write(blob);
    } catch (Exception e) {
      throw Errors.wrap(e);
    } finally {
      // Close errors are ignored so they cannot hide an earlier write error.
      if (out != null) {
        try {
          out.close();
        } catch (Exception ioe) {
        }
      }
    }
  }

}
