package CyvoRix;

/** The avroadoListFiles operation (ListFiles): the Avro files of URI, or of its subfolder Path, whose name matches Mask. */
public class FileLister implements Procedure {
	@Override
	public void execute(Context ctx) throws ConnectorException {
		Connection2 conn = (Connection2) ctx.getObject("connection");
		OperationParams params = AvroSourceOperation.buildRequest(ctx, ctx.getParameters(), null);
		String base = UriResolver.getBaseUri(conn, params);
		AvroReader reader = new AvroReader(ctx, params, UriResolver.resolve(ctx.getValue("Path"), base));
		TableNamer namer = new TableNamer(AvroOptions.getTableNaming(conn), true, conn.getBoolean("IncludeSubdirectories", false));
		String prefix = FileSourceSupport.getPathPrefix(reader.getUri());
		String mask = ctx.getValue("Mask");
		StorageSource source = reader.getSource();
		try {
			for (FileEntry e : FileSourceSupport.listFiles(source, new FileEntry(reader.getDirectory(), SettingsUtil.isNullOrEmpty(mask) ? reader.getFileName() : mask))) {
				String uri = SettingsUtil.normalizePath(e.getPath());
				ctx.set("FileName", e.getName());
				ctx.set("TableName", namer.getTableName(uri, base));
				ctx.set("LastModified", String.valueOf(e.getModified()));
				ctx.set("CreatedAt", String.valueOf(e.getCreated()));
				ctx.set("URI", SettingsUtil.startsWith(uri, prefix, true) ? uri : prefix + uri);
				ctx.writeRow();
			}
		} finally {
			source.stop();
		}
	}
}
