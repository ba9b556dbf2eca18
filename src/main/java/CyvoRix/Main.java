package CyvoRix;

import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Map;
import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.StringValue;
import net.sf.jsqlparser.expression.operators.conditional.AndExpression;
import net.sf.jsqlparser.expression.operators.relational.EqualsTo;
import net.sf.jsqlparser.schema.Column;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.create.table.CreateTable;
import net.sf.jsqlparser.statement.drop.Drop;
import net.sf.jsqlparser.statement.execute.Execute;
import net.sf.jsqlparser.statement.insert.Insert;
import net.sf.jsqlparser.statement.select.PlainSelect;

/**
 * The start: java -jar avro-backend.jar "connection string" ["SQL statement" ...]. Each statement
 * runs its script; the rows go to standard output as JSON. Errors go to standard error with exit
 * code 1.
 */
public class Main {
	public static void main(String[] args) {
		if (args.length < 1) {
			System.err.println("Usage: java -jar avro-backend.jar \"<connection string>\" [\"<SQL statement>\" ...]");
			System.exit(1);
		}
		try {
			Connection2 connection = Connection2.open(args[0]);
			for (int i = 1; i < args.length; i++)
				run(connection, args[i], System.out);
		} catch (Exception e) {
			System.out.flush();
			System.err.println(SettingsUtil.getMessage(e));
			System.exit(1);
		}
	}

	/** Runs one statement: its script, with "connection" and "query", writing the rows as JSON. */
	public static void run(Connection2 connection, String sql, OutputStream out) throws ConnectorException {
		SqlQuery query = new SqlQuery(sql);
		String[] script = pickScript(connection, query);
		Map<String, Object> objects = new Hashtable<String, Object>();
		objects.put("connection", connection);
		objects.put("query", query);
		JsonWriter writer = new JsonWriter();
		Response response = new Response(objects, out, writer);
		response.method = script[1];
		response.getInput().putAll(inputs(query), true);
		writer.applyRestrictions(response);
		response.runScript(script[0]);
		writer.finish(response);
	}

	/**
	 * The script and method of a statement: SELECT from a table with its own .rsd (built in or in
	 * Location) runs it with GET, INSERT with POST; other tables go to SYS_DATA.RSD; CREATE and DROP
	 * TABLE to SYS_TABLES.RSD (POST, DELETE); EXEC to SYS_CALL.RSD.
	 */
	static String[] pickScript(Connection2 connection, SqlQuery query) throws ConnectorException {
		Statement st = query.getParsed();
		if (st instanceof CreateTable)
			return new String[] { "SYS_TABLES.RSD", "POST" };
		if (st instanceof Drop)
			return new String[] { "SYS_TABLES.RSD", "DELETE" };
		if (st instanceof Execute)
			return new String[] { "SYS_CALL.RSD", "GET" };
		TableName table = query.getTable();
		if (table != null) {
			String rsd = table.getTable() + ".rsd";
			boolean own = ScriptCatalog.getDefault().hasScript(rsd) || ScriptPaths.findInLocation(connection, rsd) != null;
			return new String[] { own ? rsd : "SYS_DATA.RSD", st instanceof Insert ? "POST" : "GET" };
		}
		try {
			new UnsupportedSqlStatement().run(query);
		} catch (Exception e) {
			throw Errors.wrap(e);
		}
		return null;
	}

	/** The inputs a statement gives its script: EXEC's name='value' pairs, and a SELECT's column = value conditions and column list. */
	static Record inputs(SqlQuery query) {
		Statement st = query.getParsed();
		Record input = new Record();
		if (st instanceof Execute && ((Execute) st).getExprList() != null)
			for (Object e : ((Execute) st).getExprList())
				addCondition(input, (Expression) e);
		if (st instanceof PlainSelect) {
			addCondition(input, ((PlainSelect) st).getWhere());
			// A list of columns (no * or expression) restricts the writer to them: the names, and the column info name@alias@type.
			java.util.List<String> names = query.getSelectedColumns();
			if (names != null && ((PlainSelect) st).getSelectItems().stream().allMatch(item -> item.getExpression() instanceof Column)) {
				input.set("odata:restrictcolumns", "true");
				input.set("odata:select", String.join(",", names));
				input.set("priv:columninfo", String.join(",", names.stream().map(n -> n + "@" + n + "@").toList()));
			}
		}
		return input;
	}

	private static void addCondition(Record input, Expression e) {
		if (e instanceof AndExpression) {
			addCondition(input, ((AndExpression) e).getLeftExpression());
			addCondition(input, ((AndExpression) e).getRightExpression());
		} else if (e instanceof EqualsTo && ((EqualsTo) e).getLeftExpression() instanceof Column) {
			Expression v = ((EqualsTo) e).getRightExpression();
			input.set(((Column) ((EqualsTo) e).getLeftExpression()).getColumnName(), v instanceof StringValue ? ((StringValue) v).getValue() : v.toString());
		}
	}
}
