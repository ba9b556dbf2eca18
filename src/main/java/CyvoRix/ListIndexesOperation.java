package CyvoRix;

/**
 * coreListIndexes (sys_indexes): the primary key of each table of the connection's metadata cache
 * (or of the TableName input), a row for each of its key columns.
 */
public class ListIndexesOperation implements Procedure {
	@Override
	public void execute(Context ctx) throws ConnectorException {
		String name = ctx.getValue("TableName");
		for (TableInfo table : ((Connection2) ctx.getObject("connection")).getMetadataCache().getTables()) {
			if ((name != null && !name.equalsIgnoreCase(table.getTable())) || table.getColumns() == null)
				continue;
			for (ColumnInfo column : table.getColumns()) {
				if (!column.isKey())
					continue;
				ctx.set("IndexName", "PrimaryKey");
				ctx.set("ColumnName", column.getName());
				ctx.set("CatalogName", table.getCatalog());
				ctx.set("SchemaName", table.getSchema());
				ctx.set("TableName", table.getTable());
				ctx.set("IsUnique", "true");
				ctx.set("IsPrimary", "true");
				ctx.set("Type", String.valueOf(column.getType()));
				ctx.set("SortOrder", "A");
				ctx.writeRow();
			}
		}
	}
}
