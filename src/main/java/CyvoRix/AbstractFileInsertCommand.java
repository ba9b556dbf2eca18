/*
 * Runs an INSERT, UPDATE or DELETE against a file-backed table by working out the target file URI
 * and handing the work to a subclass procedure. That procedure is given parameters that point at
 * the target. When FileTargetHelper.usesDirectory is true, the file goes through a StorageSource:
 * the remote file may be deleted first, the command writes to a local temp file, and the temp file
 * is then uploaded. Subclasses supply the three procedures, the file extension, the MIME type and
 * the base file name. Failures are logged; they are either returned as failure rows or rethrown.
 * The storage is always stopped and the temp file always deleted.
 */
package CyvoRix;

import java.io.FileInputStream;
import java.util.List;
import java.util.Vector;

public abstract class AbstractFileInsertCommand implements Procedure
{
    @Override
    public final void execute(Context ctx) throws ConnectorException
    {
        Connection2 connection = (Connection2)ctx.getObject("connection");
        SqlQuery modCommand = (SqlQuery)ctx.getObject("query");
        CommandKind command = modCommand.getKind();
        String tableName = modCommand.getStatement().getTableName();

        String insertMode = connection.getProperty("InsertMode");
        // Batch modes are InsertMode values matching Batch or FilePerBatch; they force a fresh
        // file name for every INSERT.
        final boolean isBatchInsert = SettingsUtil.containsString(java.util.Arrays.asList("Batch", 
        		"FilePerBatch"), insertMode, true);

        OperationParams params = ctx.newParams();
        // Context parameters are copied first, then connection settings are applied on top of the
        // same params object.
        SettingsUtil.copyParams(ctx.getParameters(), params, false);

        // copy connection properties from the active connection into params
        FileSourceSupport.applySettings(ctx, params, connection);

        // set FileMimeType on params based on connection property
        String mimeType = SettingsUtil.ifEmpty(connection.getProperty("FileMimeType"), getMimeType());
        if (!SettingsUtil.isNullOrEmpty(mimeType))
        {
            params.set("FileMimeType", mimeType);
        }

        String location = FileTargetHelper.getLocation(connection, null);
        boolean useDirectory = FileTargetHelper.usesDirectory(connection, location);
        boolean isDirectoryURL = FileTargetHelper.isDirectoryUrl(location);
        boolean sourceExists = false;
        boolean recreateFile = false;

        // check whether the target table already exists
        TableNodes table = connection.findTables(connection.getCatalog(), connection.getSchema(), tableName, true);
        sourceExists = table.contains(tableName);

        String uri = null;

        // unless this is an INSERT command with a batch insert mode, the location may come from the parameters or the table info
        if (sourceExists && !(command == CommandKind.INSERT && isBatchInsert))
        {
            TableInfo table_info = table.get(tableName);
            uri = SettingsUtil.ifEmpty(ctx.getValue("URI"), table_info.getAttribute("other:uri"));
        }

        if (command == CommandKind.INSERT)
        {
            // build the URI if it was not taken from the table info
            if (SettingsUtil.isNullOrEmpty(uri))
            {
                // Batch modes need a directory URL to place their new files in; a plain file
                // location is rejected.
                if (isDirectoryURL == false && isBatchInsert)
                {
                    throw Errors.error(ErrorCategory.CORE, "URI must point to a directory for InsertMode={0}", insertMode);
                }

                String targetDirectory = isDirectoryURL ? location : FileTargetHelper.getParent(location);
                String baseFileName = getBaseFileName(ctx);

                // A base name with no extension gets one, e.g. "orders" becomes "orders." plus
                // getFileExtension().
                if (SettingsUtil.isNullOrEmpty(SettingsUtil.getExtension(baseFileName)))
                {
                    baseFileName += "." + getFileExtension();
                }

                // build new uri from target directory and baseFileName
                uri = FileTargetHelper.resolve(targetDirectory, baseFileName);

                if (!useDirectory)
                {
                    uri = SettingsUtil.normalizePath(uri);
                }
            }

            // With any other InsertMode and an existing table, a table made by CREATE TABLE is
            // recreated only if its file exists; any other table is always recreated.
            if (useDirectory && !SettingsUtil.containsString(
            		java.util.Arrays.asList("Overwrite",  "Batch", 
            				"FilePerBatch", "Create"), insertMode, true))
            {
                if (sourceExists)
                {
                    String from_create_table_s = table.get(tableName).getAttribute("other:fromCreateTable");
                    boolean from_create_table = SettingsUtil.parseBoolean(from_create_table_s, false);

                    if (from_create_table)
                    {
                        recreateFile = FileTargetHelper.fileExists(uri, ctx, params);
                    }
                    else
                        recreateFile = true;
                }
            }
            else if (SettingsUtil.equalsIgnoreCase("Create", insertMode) && FileTargetHelper.fileExists(uri, ctx, params))
            {
                throw Errors.error(ErrorCategory.CORE, "Directory specified in the URI already contains {0} file with file name: '{1}'. Please update the value of the InsertMode connection property.", getFileExtension(), tableName);
            }

            // when writing to a single file, create its parent directory if it does not exist yet
            if (!useDirectory)
            {
                String parentDirectory = FileTargetHelper.getParent(uri);
                
                if (parentDirectory != null && !new java.io.File(parentDirectory).exists())
                {
                    new java.io.File(parentDirectory).mkdirs();
                }
            }
        }
        else
        {
            // if this is not INSERT command and the table does not exist then throw 
            if (sourceExists == false)
            {
            	throw Errors.create(
                		ErrorDetails.format("A table could not be found that matches {0}.", tableName).build());
            }

            recreateFile = useDirectory;
        }

        String tempFilePath = null;
        AvroReader reader = null;
        StorageSource storage = null;
        FileEntry inputFile = null;

        try
        {
            if (useDirectory)
            {
                // stage the data in a temporary local file
                tempFilePath = FileTargetHelper.resolve(System.getProperty("java.io.tmpdir"), new java.io.File(uri).getName()) + "_" + SettingsUtil.uniqueId();
                StreamWrapper tempOutput = StreamFactory.createFileStream(tempFilePath, true);

                reader = new AvroReader(ctx, params, uri);
                reader.setOutput(tempOutput);
                storage = reader.getSource();
                inputFile = new FileEntry(reader.getDirectory(), reader.getFileName());

                try
                {
                    // Deleting the remote file here is what makes the later upload a replacement;
                    // the temp stream is closed even if the delete fails.
                    if (recreateFile)
                    {
                        storage.delete(inputFile);
                    }
                }
                finally
                {
                    tempOutput.close();
                }
            }

            String uriForStream = useDirectory ? tempFilePath : uri;

            // point all stream URIs at the staged file or the target file
            params.set("URI", uriForStream);

            // Only non-INSERT commands receive an input stream URI, pointing at the same file they
            // write.
            if (command != CommandKind.INSERT)
            {
                params.set("InputStreamURI", uriForStream);
            }

            params.set("OutputStreamURI", uriForStream);
            params.set("GetUriFromTableInfo", "false");
            params.set("ConnectionType", "local");

            // run the command matching the statement kind
            ctx.invoke(selectCommand(command), params);

            if (useDirectory)
            {
                // write the staged file back to the storage
                final String tempFilePathCopy = tempFilePath;
                final StorageSource storageCopy = storage;
                final FileEntry inputFileCopy = inputFile;

                // The upload runs on the reader's executor, with a CloseTask for the reader passed
                // alongside.
                TaskRunner.run(reader.getExecutor(), () ->
                {
                   FileInputStream is = null;
                   try
                   {
                      is = new FileInputStream(tempFilePathCopy);
                      storageCopy.upload(inputFileCopy, is);
                   }
                   finally
                   {
                      if (is != null) is.close();
                   }
                }, new AvroReaderTasks.CloseTask(reader));
            }
        }
        catch (Exception e)
        {
        	// The error is logged at level 3. Statements that return results get it as failure
        	// rows; others have the exception wrapped and thrown.
        	String errorMessage = SettingsUtil.getMessage(e);
        	connection.getLogger().write(
        			3, LogCategory.ERROR, errorMessage);
            if(StatementUtil.returnsResults(modCommand.getStatement()))
            {
              // Returning the error message as results.
              sendErrorResult(ctx, errorMessage);
            }
            else
            {
              throw Errors.wrap(e);
            }
        }
        finally
        {
            // Cleanup runs on success and failure alike; storage and the temp path are null when
            // directory mode was not used.
            if (storage != null)
            {
                storage.stop();
            }

            if (tempFilePath != null)
            {
                new java.io.File(tempFilePath).delete();
            }
        }
    }

    @Override
    public String getDefaultPath()
    {
        return null;
    }

    protected abstract Procedure getInsertCommand();

    protected abstract Procedure getUpdateCommand();

    protected abstract Procedure getDeleteCommand();

    protected abstract String getFileExtension();

    protected abstract String getMimeType();

    /**
     * Used only when no URI came from the parameters or table info; an extension is appended if
     * the name lacks one.
     */
    protected abstract String getBaseFileName(Context ctx) throws ConnectorException;

    /**
     * Maps the statement kind to the subclass procedure; any other kind yields null.
     */
    private Procedure selectCommand(CommandKind command)
    {
        if (command == CommandKind.INSERT)
            return getInsertCommand();
        else if (command == CommandKind.UPDATE)
            return getUpdateCommand();
        else if (command == CommandKind.DELETE)
            return getDeleteCommand();
        return null;
    }

    /**
     * Fills one failure row per row of the result table. The table is named by the statement's
     * result name, or by its table name when that is empty. Columns AffectedRows, Success and
     * ErrorMessage get "0", "false" and the message; other columns get null. E.g. rowCount 2 adds
     * two rows, then sets two rows; rowCount 0 sends nothing.
     */
    private static void sendErrorResult(Context ctx, String errorMessage) throws ConnectorException
    {
      try
      {
        Connection2 connection = (Connection2)ctx.getObject("connection");
        DriverConnection driverConnection = connection.getDriverConnection();
        SqlQuery modCommand = (SqlQuery)ctx.getObject("query");
        TableName resultName =
          TableName.parse(
            SettingsUtil.ifEmpty(
              StatementUtil.getResultName(modCommand.getStatement()), modCommand.getStatement().getTableName()));
        int rowCount = driverConnection.getTable(resultName.getTable()).getRowCount();
        if(rowCount > 0)
        {
          // create result destination
          ResultDestination destination = driverConnection.getDestination();
          List<Column> columns = driverConnection.getColumns();
          for (int j = 0; j < rowCount; j++)
          {
            destination.addRow();
          }

          // the same failure values are used for every row
          Vector failureRow = new Vector(columns.size());
          for (Column column : columns)
          {
            String fname = column.getName();
            Object val = null;
            if(fname.equals("AffectedRows"))
              val = "0";
            else if(fname.equals("Success"))
              val = "false";
            else if(fname.equals("ErrorMessage"))
              val = errorMessage;
            failureRow.add(val);
          }

          for (int j = 0; j < rowCount; j++)
          {
            destination.setRow(failureRow);
          }
        }
      }
      catch(Exception e)
      {
        // Any failure while building the result is wrapped and thrown, in place of the original
        // error.
        throw Errors.wrap(e);
      }
    }
}
