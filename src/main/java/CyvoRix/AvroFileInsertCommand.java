package CyvoRix;

import java.util.List;
import java.util.Vector;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.NullValue;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.operators.relational.ExpressionList;
import net.sf.jsqlparser.expression.operators.relational.ParenthesedExpressionList;
import net.sf.jsqlparser.statement.insert.Insert;

/** avroadoInsert: writes the rows of an INSERT (its VALUES, or the rows of its SELECT) to an Avro file. */
public class AvroFileInsertCommand extends AbstractFileInsertCommand {
	@Override
	protected Procedure getInsertCommand() {
		return ctx -> {
			if (((SqlQuery) ctx.getObject("query")).getInsert().getSource() != null)
				new BulkInsertCommand().execute(ctx);
			else
				insertValues(ctx);
		};
	}

	@Override
	protected Procedure getUpdateCommand() {
		return AvroFileInsertCommand::unsupported;
	}

	@Override
	protected Procedure getDeleteCommand() {
		return AvroFileInsertCommand::unsupported;
	}

	private static void unsupported(Context ctx) throws ConnectorException {
		try {
			new UnsupportedSqlStatement().run((SqlQuery) ctx.getObject("query"));
		} catch (Exception e) {
			throw Errors.wrap(e);
		}
	}

	@Override
	protected String getFileExtension() {
		return "avro";
	}

	@Override
	protected String getMimeType() {
		return "application/avro";
	}

	/** The name of the table that the INSERT writes to; in the batch modes, made unique for each batch. */
	@Override
	protected String getBaseFileName(Context ctx) {
		String table = ((SqlQuery) ctx.getObject("query")).getStatement().getTableName();
		String mode = ((Connection2) ctx.getObject("connection")).getProperty("InsertMode");
		return SettingsUtil.containsString(java.util.Arrays.asList("Batch", "FilePerBatch"), mode, true) ? table + "_" + SettingsUtil.uniqueId() : table;
	}

	/** Writes the VALUES rows, put in the order of the table's columns, to the file of OutputStreamURI. */
	private static void insertValues(Context ctx) throws ConnectorException {
		((Connection2) ctx.getObject("connection")).checkPermission("diskio", "FileWrite");
		Insert insert = (Insert) ((SqlQuery) ctx.getObject("query")).getInsert().node.getParsed();
		TableName name = AvroTableLister.parseCatalogSchemaTable(ctx);
		ColumnInfo[] columns = ConfigParser.getTableSchema(ctx, name.getCatalog(), name.getSchema(), name.getTable()).getColumns();
		ExpressionList<?> values = insert.getValues().getExpressions();
		List<?> rows = values instanceof ParenthesedExpressionList ? List.of(values) : values;
		RowBuffer buffer = new RowBuffer(columns);
		for (Object row : rows) {
			List<?> items = (List<?>) row;
			Vector<Object> v = new Vector<Object>();
			v.setSize(columns.length);
			for (int j = 0; j < items.size(); j++) {
				int i = insert.getColumns() == null ? j : indexOf(columns, SqlQuery.unquote(insert.getColumns().get(j).getColumnName()));
				Expression e = (Expression) items.get(j);
				v.set(i, e instanceof NullValue ? null : e instanceof StringValue ? ((StringValue) e).getValue() : e.toString());
			}
			for (int i = 0; i < columns.length; i++)
				if (v.get(i) == null && !columns[i].isNullable())
					throw Errors.create(ErrorDetails.format("Column [{0}] could not be inserted. This column can`t be null.", columns[i].getName())
							.setCategory(ErrorCategory.SQL).setCode(393220).build());
			buffer.addRow(v);
		}
		byte[] data = buffer.toBytes();
		try (UriOutput out = new UriOutput(ctx.getValue("OutputStreamURI"), false)) {
			out.write(data);
		} catch (java.io.IOException e) {
			throw Errors.wrap(e, ErrorCategory.DATA_SOURCE);
		}
	}

	private static int indexOf(ColumnInfo[] columns, String name) throws ConnectorException {
		for (int i = 0; i < columns.length; i++)
			if (columns[i].getName().equalsIgnoreCase(name))
				return i;
		throw Errors.error(ErrorCategory.SQL, "The column [{0}] does not exist.", name);
	}
}
