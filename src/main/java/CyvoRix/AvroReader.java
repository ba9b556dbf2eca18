package CyvoRix;

/** The session of one file request: the connection, its settings and URI, the storage that serves it (by ConnectionType), and the handler of what it downloads. */
public class AvroReader {
	private final Context ctx;
	private final OperationParams params;
	private final String uri;
	private AvroStreamReader handler;
	private FileOptions options;

	public AvroReader(Context ctx, OperationParams params) {
		this(ctx, params, null);
	}

	public AvroReader(Context ctx, OperationParams params, String uri) {
		this.ctx = ctx;
		this.params = params == null ? new OperationParams() : params;
		this.uri = !SettingsUtil.isNullOrEmpty(uri) ? uri : getString("URI");
	}

	public Connection2 getConnection() {
		return (Connection2) ctx.getObject("connection");
	}

	public String getUri() {
		return uri;
	}

	/** The request's settings. */
	public OperationParams getSettings() {
		return params;
	}

	/** A setting of the request, else of the connection. */
	public String getString(String name) {
		String v = params.get(name);
		return v != null ? v : getConnection().getProperty(name);
	}

	public boolean getBoolean(String name, boolean defaultValue) {
		return SettingsUtil.parseBoolean(getString(name), defaultValue);
	}

	public int getInt(String name, int defaultValue) {
		return SettingsUtil.toInt(getString(name), defaultValue);
	}

	public ConnectionLog getLogger() {
		return getConnection().getLogger();
	}

	private boolean namesFile() {
		return !SettingsUtil.isNullOrEmpty(uri) && FileSourceSupport.getEntryType(uri, ctx, params) == FileEntry.Type.FILE;
	}

	/** The folder of the URI: the URI itself when it names a folder. */
	public String getDirectory() {
		String p = SettingsUtil.normalizePath(uri);
		return namesFile() ? p.substring(0, Math.max(p.lastIndexOf('/'), 0)) : p;
	}

	/** The file that the URI names, or "" when it names a folder. */
	public String getFileName() {
		String p = SettingsUtil.normalizePath(uri);
		return namesFile() ? p.substring(p.lastIndexOf('/') + 1) : "";
	}

	/** The storage that serves the URI. */
	public StorageSource getSource() throws ConnectorException {
		if (SettingsUtil.isNullOrEmpty(uri))
			throw Errors.error(ErrorCategory.DATA_SOURCE, "The URI connection property must be set.");
		String type = getString("ConnectionType");
		if (SettingsUtil.isNullOrEmpty(type) || type.equalsIgnoreCase("Local"))
			return new LocalStorage(this);
		if (getStorageType() != null)
			return openRemote();
		throw Errors.error(ErrorCategory.DATA_SOURCE, "The connection type {0} is not supported.", type);
	}

	/** The handler that reads the downloaded files. */
	public AvroStreamReader getHandler() {
		return handler;
	}

	public void setHandler(AvroStreamReader handler) {
		this.handler = handler;
	}

	public FileOptions getOptions() {
		return options;
	}

	public void setOptions(FileOptions options) {
		this.options = options;
	}

	/** The storage that ConnectionType names, or null for one that no storage here serves. */
	public StorageType getStorageType() {
		return StorageType.of(getString("ConnectionType"));
	}

	/** Box, Google Drive or SharePoint, authorized by the OAuth access token; what they download goes to the handler. */
	private StorageSource openRemote() throws ConnectorException {
		if (params.get("token") == null)
			params.set("token", getString("OAuthAccessToken"));
		RequestCallback toHandler = in -> handler.load(in, uri);
		switch (getStorageType()) {
		case BOX:
			return new BoxStorageSource(this, toHandler);
		case GOOGLE_DRIVE:
			return new GoogleDriveStorageSource(this, toHandler);
		default:
			return new SharePointStorage(this, toHandler);
		}
	}

	/** Logs a warning that no connection is at hand for. */
	public static void logWarning(String text) {
		System.getLogger(AvroReader.class.getName()).log(System.Logger.Level.WARNING, text);
	}

	private StreamWrapper output;

	/** The stream that the reader's transfer writes to: the staged copy of a file. */
	public void setOutput(StreamWrapper output) {
		this.output = output;
	}

	/** The executor that the reader's transfers run on: the calling thread. */
	public java.util.concurrent.Executor getExecutor() {
		return Runnable::run;
	}

	/** Closes the output stream, if there is one. */
	public void close() {
		try {
			if (output != null)
				output.close();
		} catch (java.io.IOException e) {
			ConnectionLog.report(getConnection(), e);
		}
	}
}
