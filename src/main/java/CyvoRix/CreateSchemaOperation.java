package CyvoRix;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * avroadoCreateSchema (CreateSchema): writes a .rsd script for the table TableName, whose rsb:info
 * lists the columns that avroadoListColumns finds and which pushes the getop and postop operations,
 * into FileName (taken within Location; by default TableName.rsd there), or returns it as FileData
 * when neither FileName nor a Location folder is given.
 */
public class CreateSchemaOperation implements Procedure {
	@Override
	public void execute(Context ctx) throws ConnectorException {
		String table = SqlQuery.unquote(ctx.getValue("TableName"));
		OperationParams params = new OperationParams();
		params.set("TableName", table);
		Context columns = ctx.fork(params);
		new MetadataDiscoveryHandler().execute(columns);
		StringBuilder rsd = new StringBuilder("<rsb:script>\n  <rsb:info title=\"")
				.append(TagTracker.escape(table)).append("\" desc=\"The data of the Avro table ").append(TagTracker.escape(table)).append(".\">\n");
		for (OperationParams c : columns.getRows())
			rsd.append("    <attr name=\"").append(TagTracker.escape(c.get("ColumnName"))).append("\" xs:type=\"")
					.append(TagTracker.escape(SettingsUtil.coalesce(c.get("DataTypeName"), "string"))).append("\" />\n");
		rsd.append("  </rsb:info>\n  <rsb:script method=\"GET\">\n    <rsb:push op=\"").append(SettingsUtil.coalesce(ctx.getValue("getop"), "avroadoListData"))
				.append("\" out=\"toout\" />\n  </rsb:script>\n  <rsb:script method=\"POST\">\n    <rsb:push op=\"")
				.append(SettingsUtil.coalesce(ctx.getValue("postop"), "avroadoInsert")).append("\" out=\"toout\" />\n  </rsb:script>\n</rsb:script>\n");
		String fileName = ctx.getValue("FileName");
		String location = ctx.getProperty("Location");
		File folder = SettingsUtil.isNullOrEmpty(location) ? null : new File(ScriptPaths.resolvePath(null, location));
		if (SettingsUtil.isNullOrEmpty(fileName) && (folder == null || !folder.isDirectory())) {
			ctx.set("Result", "Success");
			ctx.set("FileData", rsd.toString());
			ctx.writeRow();
			return;
		}
		File file = SettingsUtil.isNullOrEmpty(fileName) ? new File(folder, table + ".rsd") : new File(fileName).isAbsolute() || folder == null ? new File(fileName) : new File(folder, fileName);
		try {
			Files.write(file.toPath(), rsd.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw Errors.error(ErrorCategory.METADATA, "The schema file [{0}] could not be written: {1}", file.getPath(), SettingsUtil.getMessage(e));
		}
		ctx.set("Result", "Success");
		ctx.writeRow();
	}
}
