package CyvoRix;

import java.util.ArrayList;

/**
 * Registers a new Avro table and its columns in the connection metadata.
 */
public class CreateTableCommand implements Procedure {

	/**
	 * Adds the table and its columns to the connection's metadata cache, pointing it at
	 * <folder>/<table>.avro.
	 */
	@Override
	public void execute(Context ctx) throws ConnectorException {
		
		Connection2 cn = (Connection2) ctx.getObject("connection");
		cn.logOperation("CreateTable", "ddl");
		
		SqlQuery q = (SqlQuery) ctx.getObject("query");
		CreateTableStatement create = q.getCreateTable();
		
		// Extract the catalog, schema and table.
		TableName tableId = AvroTableLister.parseCatalogSchemaTable(ctx);
		// A table that is already listed returns silently with IF NOT EXISTS; without that
		// clause it is an error.
		if (cn.getTables(tableId.getCatalog(), tableId.getSchema(), tableId.getTable()).contains(tableId.getTable())) {
			if (create.ifNotExists())
				return;
			throw Errors.create(ErrorDetails.format("The table [{0}].[{1}].[{2}] already exists.", tableId.getCatalog(), tableId.getSchema(), tableId.getTable()).getText());
		}
		
		// Only an unspecified table type is accepted
		String type = create.getTableType();
		if (!SettingsUtil.isNullOrEmpty(type)) {
			throw Errors.createUnsupported(
				ErrorDetails.format("The '{0}' statement with table type '{1}' is not supported.",
					new Object[] {
						ConfigParser.toSql(CommandKind.CREATE),
						type
					})
				.setCategory(ErrorCategory.SQL)
				.code(393220)
				.build());
		}
		
		String uri = AvroSourceOperation.buildRequest(ctx, ctx.getParameters(), null).get("URI");
		// When URI names a file, its folder is used, so the new table sits beside it.
		if (!FileTargetHelper.isDirectoryUrl(uri)) {
			uri = FileTargetHelper.getParent(uri);
		}
		
		// Describe the new table
		ArrayList params = new ArrayList();
		params.add("other:uri");
		params.add(
			FileTargetHelper.resolve(uri, tableId.getTable() + "." + "avro")
		);
		params.add("other:fromCreateTable");
		params.add(
			SettingsUtil.booleanToString(true)
		);
		TableInfo table = new TableInfo(
			tableId.getCatalog(),
			tableId.getSchema(),
			tableId.getTable(),
			"TABLE",
			null,
			"",
			false,
			params);
			
		// Set up columns
		ColumnDefinitionList columnDefs = create.getColumnDefinitions();
		ColumnInfo[] columns = new ColumnInfo[columnDefs.size()];
		for (int i = 0; i < columnDefs.size(); i++) {
			ColumnDefinition columnDef = columnDefs.get(i);
			int typeCode = toTypeCode(columnDef.typeName);
			int[] sizes = resolveSizes(cn, columnDef, typeCode);			
			// Ordinals are 1-based. A primary key column is always reported as not nullable,
			// whatever its declaration says.
			columns[i] = new ColumnInfo(
				i+1,
				table.getCatalog(),
				table.getSchema(),
				table.getTable(),
				table.getTable(),
				columnDef.name,
				columnDef.name,
				typeCode,
				sizes[0],
				sizes[1],
				sizes[2],
				false,
				false,
				false,
				columnDef.nullable && !columnDef.primaryKey,
				true,
				columnDef.primaryKey,
				false,
				"",
				null,
				null);
		}

		try {
			MetadataCache meta = cn.getMetadataCache();
			meta.addTable(table);
			meta.addColumns(
				TableName.of(table.getCatalog(), table.getSchema(), table.getTable()).getTable(),
				columns);
		} catch (Exception e) {
			throw Errors.wrap(e);
		}
	}

	// Static Member Methods
	
	private static int toTypeCode(String sqlType) {		

        int type;
        // NUMBER maps to DECIMAL and BIT to BOOLEAN. Any other name goes through
        // SqlTypes.typeCodeOf().
        if (SettingsUtil.equalsIgnoreCase("NUMBER", sqlType)) {
            type = java.sql.Types.DECIMAL;
        } else if (SettingsUtil.equalsIgnoreCase("BIT", sqlType)) {
            type = java.sql.Types.BOOLEAN;
        } else {
            type = SqlTypes.typeCodeOf(sqlType);
        }        

        return type;		
	}
	
	private static int[] resolveSizes(
		Connection2 cn,
		ColumnDefinition c,
		int type
	) {

		int[] ret;
        // Types with a precision and scale take them in the later argument slots. The others pass
        // size as the first size argument instead.
        if (SqlTypes.hasPrecisionAndScale(type)) {
            ret = SqlTypes.resolveSizes(cn, type, null, c.size, c.scale, c.primaryKey);
        }
        else  {
            ret = SqlTypes.resolveSizes(cn, type, c.size, null, null, c.primaryKey);
        }

        return ret;
	}

	@Override
	public String getDisplayName() {
		return null;
	}

}
