/*
 * Writes column metadata rows for one Avro-backed table. It first picks a resource URI and a table
 * name. With AggregateFiles on, these come from MetadataDiscoveryURI or the first listed Avro
 * file, under the connection's default table name; otherwise they come from the named table's
 * metadata. It then gets the columns, either from the metadata cache for a non-aggregate table
 * found there or by loading the Avro file. It adds every column to the schema collection and
 * writes a row for each column that belongs to the table, plus an optional _ResourceURI row.
 */
package CyvoRix;

import java.util.ArrayList;

public class MetadataDiscoveryHandler implements Procedure {
	
	@Override
	public String getName() {
		return null;
	}

	@Override
	public void execute(Context context) throws ConnectorException {
		OutputRows.reset(context.getOutput(), true, true);
		
		Connection2 connection = (Connection2)context.getObject("connection");
		// requestProps is built once and reused to resolve the base URI, list files and load the
		// Avro table.
		OperationParams requestProps = AvroSourceOperation.buildRequest(context, context.getParameters(), null);
		
		boolean isAggAvro = connection.getBoolean("AggregateFiles", false);
		TableName name = AvroTableLister.parseCatalogSchemaTable(context);
		String resourceUri = null;
		String resourceTable = null;
		
		// In aggregate mode a non-empty MetadataDiscoveryURI, resolved against the base URI, wins.
		// Otherwise the first listed Avro file supplies the schema.
		if(isAggAvro) {
			String discoveryUri = connection.getProperty("MetadataDiscoveryURI");
			discoveryUri = UriResolver.resolve(discoveryUri, UriResolver.getBaseUri(connection, requestProps));
			
			if(!SettingsUtil.isNullOrEmpty(discoveryUri)) {
				resourceUri = discoveryUri;
			}
			else {
				// find the next avro file
				ArrayList<String> avroFiles = AvroSourceOperation.listAvroFiles(context, requestProps, false);
				if(!avroFiles.isEmpty()) {
					resourceUri = avroFiles.get(0);
				}
			}
			
			// Neither source gave a URI, so there is no file to read a schema from.
			if(SettingsUtil.isNullOrEmpty(resourceUri))
				throw Errors.create(
					ErrorDetails
						.format("Directory specified in the URI does not contain any Avro files.", new Object[0])
						.setCategory(ErrorCategory.METADATA)
						.build());
			
			resourceTable = AvroTableLister.defaultTableName(connection);
		}
		else {
			// Without aggregation a table must be named. Its metadata carries the file URI in the
			// other:uri attribute.
			if(SettingsUtil.isNullOrEmpty(name.getTable()))
				throw Errors.create(
					ErrorDetails
						.format("TableName must be specified when 'AggregateFiles' is set to false.", new Object[0])
						.setCategory(ErrorCategory.METADATA)
						.build());
			
			TableInfo table = AvroTableLister.getTableMetadata(context);
			resourceUri = table.getAttribute("other:uri");
			resourceTable = table.getTable();
		}
		
		// Only the non-aggregate branch can reach this with an empty URI, because the aggregate
		// branch has already thrown for that case.
		if(SettingsUtil.isNullOrEmpty(resourceUri))
			throw Errors.create(
				ErrorDetails
					.format("Directory specified in URI does not contain any avro file matching TableName: {0}.", new Object[]{resourceTable})
					.setCategory(ErrorCategory.METADATA)
					.build());

		
		String baseUri = UriResolver.getBaseUri(connection, null);
		// fileTableName is derived from the resource URI relative to the connection's base URI,
		// using the naming option and IncludeSubdirectories (default false). The filter below
		// compares each column's TableName against it.
		String fileTableName = new TableNamer(AvroOptions.getTableNaming(connection), true, SettingsUtil.parseBoolean(connection.getProperty("IncludeSubdirectories"), false)).getTableName(resourceUri, baseUri);
		
		
		// A table of CREATE TABLE has its columns in the metadata cache before its file is written.
		TableInfo created = isAggAvro ? null : connection.getMetadataCache().getTable(resourceTable);
		AvroTable avroTable = null;
		try {
			// A cached table gets its columns from the cache's column list, turned into a schema,
			// without reading any file. Otherwise the file at resourceUri is loaded.
			if (created != null) {
				avroTable = AvroTable.create(context, new AvroColumnReader(), resourceTable, null);
				avroTable.addColumns(new RowBuffer(created.getColumns()).getSchema());
			} else
			avroTable = AvroSourceOperation
							.loadAvroTable(context, requestProps, resourceUri, fileTableName, null, true);
		} catch (ServiceException sse) {
			// Aggregate mode rethrows the service error unchanged. A single table wraps it under
			// the METADATA category.
			if (isAggAvro) {
				throw sse;
			} else {
				throw Errors.create(sse, ErrorCategory.METADATA, 0, null);
			}
		}
		
		for (OperationParams params : avroTable.getColumns()) {
			context.getSchemaCollection().add(params.getKeys());
			context.getSchemaCollection().add(params.getValues());
			
			// Grouping is (aggregate and name equals fileTableName) or (name equals resourceTable).
			// Every column is still added to the schema collection, even when no row is written
			// for it.
			if (!(isAggAvro && SettingsUtil.equalsIgnoreCase(params.get("TableName"), fileTableName) || SettingsUtil.equalsIgnoreCase(params.get("TableName"), resourceTable)))
				continue;
			
			// Every written row reports resourceTable as its TableName, even a column matched
			// through fileTableName in aggregate mode.
			context.set("BaseCatalogName", name.getCatalog());
			context.set("BaseSchemaName", name.getSchema());
			context.set("TableName", resourceTable);
			context.set("IsStandardColumn", SettingsUtil.booleanToString(false));
			context.set("ColumnCapabilities", "2");
			context.writeRow();
		}
		
		// The extra _ResourceURI row is appended only after all real column rows, and only when
		// the connection option enables it.
		if(AvroOptions.includeResourceUri(connection)) {
			context.set("BaseCatalogName", name.getCatalog());
			context.set("BaseSchemaName", name.getSchema());
			context.set("TableName", resourceTable);
			context.set("ColumnName", "_ResourceURI");
			context.set("Description", "The URI of the resource.");
			context.writeRow();
		}
		
	}

}
