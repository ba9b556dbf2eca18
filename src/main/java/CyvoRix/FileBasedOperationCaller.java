package CyvoRix;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * utiladoFileBasedOperationCaller: by its operationName input, runs the .rsb script of the EXEC
 * statement's procedure with the other inputs (CallProcedure), or lists the procedures
 * (ListProcedures) or their parameters (ListProcedureParams) from the scripts' rsb:info.
 */
public class FileBasedOperationCaller implements Procedure {
	@Override
	public void execute(Context ctx) throws ConnectorException {
		OperationParams in = ctx.getParameters();
		String op = SettingsUtil.coalesce(in.get("operationName"), "");
		if (op.equalsIgnoreCase("CallProcedure"))
			call(ctx, in);
		else if (op.equalsIgnoreCase("ListProcedures") || op.equalsIgnoreCase("ListProcedureParams"))
			list(ctx, op.equalsIgnoreCase("ListProcedureParams"), SettingsUtil.coalesce(in.get("ProcedureName"), null));
		else
			throw Errors.error(ErrorCategory.CORE, "The operation name [{0}] is not known.", op);
	}

	private void call(Context ctx, OperationParams in) throws ConnectorException {
		SqlQuery query = (SqlQuery) ctx.getObject("query");
		if (query == null || !(query.getParsed() instanceof net.sf.jsqlparser.statement.execute.Execute))
			throw Errors.error(ErrorCategory.SQL, "Only an EXEC statement calls a procedure.");
		String name = ((net.sf.jsqlparser.statement.execute.Execute) query.getParsed()).getName();
		Map<String, Object> objects = new HashMap<String, Object>();
		objects.put("connection", ctx.getObject("connection"));
		objects.put("query", query);
		Response r = new Response(objects, null, null);
		for (String k : in.getKeys())
			if (!k.equalsIgnoreCase("operationName"))
				r.getInput().set(k, in.get(k));
		if (ScriptPaths.compile((Connection2) ctx.getObject("connection"), name + ".rsb") == null)
			throw Errors.error(ErrorCategory.METADATA, "The procedure [{0}] does not exist.", name);
		r.runScript(name + ".rsb");
		for (Record row : r.getRecords()) {
			for (Object n : row.getNames(null, false))
				ctx.set((String) n, row.getString((String) n, false));
			ctx.writeRow();
		}
	}

	/** The .rsb scripts of the Location folder and the catalog. */
	static List<String> procedureFiles(Connection2 connection) throws ConnectorException {
		List<String> res = new ArrayList<String>();
		String location = connection == null ? null : connection.getProperty("Location");
		File[] files = SettingsUtil.isNullOrEmpty(location) ? null : new File(ScriptPaths.resolvePath(null, location)).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			if (files[i].getName().toLowerCase().endsWith(".rsb"))
				res.add(files[i].getName());
		for (String n : ScriptCatalog.getDefault().getScriptNames())
			if (n.endsWith(".RSB") && ScriptPaths.findInLocation(connection, n) == null)
				res.add(n);
		return res;
	}

	private void list(Context ctx, boolean params, String procedure) throws ConnectorException {
		Connection2 connection = (Connection2) ctx.getObject("connection");
		for (String file : procedureFiles(connection)) {
			OperationDef def = ScriptPaths.compile(connection, file).getOutput().getOperation();
			String name = def != null && def.title != null ? def.title : file.substring(0, file.length() - 4);
			if (def == null || def.hidden || (procedure != null && !procedure.equalsIgnoreCase(name)))
				continue;
			if (!params) {
				ctx.set("ProcedureName", name);
				ctx.set("Description", def.description);
				ctx.writeRow();
				continue;
			}
			for (Object o : def.inputs)
				row(ctx, name, (AttributeDef) o, "IN");
			for (Object o : def.columns)
				row(ctx, name, (AttributeDef) o, "OUT");
		}
	}

	private static void row(Context ctx, String procedure, AttributeDef a, String direction) {
		if ("*".equals(a.name))
			return;
		ctx.set("ProcedureName", procedure);
		ctx.set("ColumnName", a.name);
		ctx.set("Direction", direction);
		ctx.set("DataType", a.type);
		ctx.set("IsRequired", String.valueOf(a.required));
		ctx.set("Default", a.defaultValue);
		ctx.set("Description", a.description);
		ctx.writeRow();
	}
}
