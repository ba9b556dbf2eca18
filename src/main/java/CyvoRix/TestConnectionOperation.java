package CyvoRix;

import java.io.File;

/**
 * avroadoTestConnection (sys_connect): reaches the folder or file of the URI, on the storage that
 * ConnectionType names (local files, Box, Google Drive or SharePoint), the way
 * TestConnectionBehavior says (NO_OPERATION: nothing; AUTHENTICATE: it exists; LIST_FILES: the
 * folder lists; READ_FILE: the file reads; LIST_OR_READ_FILES: either), else fails with the reason.
 */
public class TestConnectionOperation implements Procedure {
	@Override
	public void execute(Context ctx) throws ConnectorException {
		Connection2 connection = (Connection2) ctx.getObject("connection");
		String uri = connection.getProperty("URI");
		String behavior = SettingsUtil.coalesce(connection.getProperty("TestConnectionBehavior"), "AUTHENTICATE").toUpperCase();
		if (!behavior.equals("NO_OPERATION")) {
			if (SettingsUtil.isNullOrEmpty(uri))
				throw Errors.error(ErrorCategory.DATA_SOURCE, "The URI connection property must be set.");
			boolean exists, lists, reads;
			AvroReader reader = new AvroReader(ctx, null);
			if (reader.getStorageType() == StorageType.LOCAL) {
				File f = new File(ScriptPaths.resolvePath(null, uri));
				exists = f.exists();
				lists = f.isDirectory() && f.list() != null;
				reads = f.isFile() && f.canRead();
			} else {
				StorageSource source = reader.getSource();
				try {
					NodeStatus.Kind kind = source.getNodeStatus(new FileEntry(reader.getDirectory(), reader.getFileName())).kind;
					exists = kind != NodeStatus.Kind.NOT_FOUND;
					lists = kind == NodeStatus.Kind.FOLDER;
					reads = kind == NodeStatus.Kind.FILE;
				} finally {
					source.stop();
				}
			}
			if (!exists)
				throw Errors.error(ErrorCategory.DATA_SOURCE, "The URI [{0}] names no folder or file that exists.", uri);
			if (behavior.equals("LIST_FILES") && !lists)
				throw Errors.error(ErrorCategory.DATA_SOURCE, "The URI [{0}] is not a folder that can be listed.", uri);
			if (behavior.equals("READ_FILE") && !reads)
				throw Errors.error(ErrorCategory.DATA_SOURCE, "The URI [{0}] is not a file that can be read.", uri);
			if (behavior.equals("LIST_OR_READ_FILES") && !lists && !reads)
				throw Errors.error(ErrorCategory.DATA_SOURCE, "The URI [{0}] can be neither listed nor read.", uri);
		}
		ctx.set("Success", "true");
		ctx.writeRow();
	}
}
