package CyvoRix;

import java.util.ArrayList;

/**
 * Finds Google Drive files by path, folder by folder from "root" through the v3 files query, and
 * lists and downloads them. Resolved entries carry the Drive id in "GoogleDriveInternalId".
 */
public class DriveResolver {
	private static final String FOLDER = "application/vnd.google-apps.folder";

	private final AvroReader context;
	private volatile HttpConnection connection;

	public DriveResolver(AvroReader context) {
		this.context = context;
	}

	/**
	 * The entry of a path with its id and kind. A missing path throws when mustExist is true, else
	 * comes back without an id.
	 */
	public FileEntry resolve(FileEntry entry, boolean mustExist) throws ConnectorException {
		String path = StoragePaths.stripTrailingSlash(StoragePaths.normalize(entry.getPath()));
		FileEntry node = new FileEntry(context.getStorageType(), "", "", false);
		node.setAttribute("GoogleDriveInternalId", "root");
		for (String name : SettingsUtil.split(path, true, '/')) {
			EntryList found = new EntryList();
			query("'" + escape(node.getAttribute("GoogleDriveInternalId")) + "' in parents and name = '" + escape(name) + "' and trashed = false",
					node.getPath(), found);
			if (found.isEmpty()) {
				if (mustExist)
					throw Errors.notFound(entry.getPath(), null);
				return new FileEntry(context.getStorageType(), path, name, entry.isFile());
			}
			node = found.get(0);
		}
		return node;
	}

	/** The entries of a folder; depth 0 lists one level, n lists n levels more, -1 all. */
	public EntryList list(String path, int depth, boolean mustExist) throws ConnectorException {
		FileEntry folder = resolve(new FileEntry(context.getStorageType(), path, "", false), mustExist);
		EntryList result = new EntryList();
		if (folder.getAttribute("GoogleDriveInternalId") == null)
			return result;
		if (folder.isFile())
			throw Errors.notAFolder(path, null);
		collect(folder, depth, result);
		return result;
	}

	private void collect(FileEntry folder, int depth, EntryList result) throws ConnectorException {
		EntryList found = new EntryList();
		query("'" + escape(folder.getAttribute("GoogleDriveInternalId")) + "' in parents and trashed = false", folder.getPath(), found);
		for (FileEntry e : found) {
			result.add(e);
			if (e.isFolder() && depth != 0)
				collect(e, depth - 1, result);
		}
	}

	/** Sends the file's bytes to the listener. */
	public void download(String path, String id, RequestCallback listener, AvroReader context) throws ConnectorException {
		if (SettingsUtil.isNullOrEmpty(id))
			throw Errors.notFound(path, null);
		RequestBuilder rb = GoogleDriveStorageSource.createRequest(context, "/files/" + id + "?alt=media&supportsAllDrives=true", context.getSettings());
		connection = new HttpConnection(rb);
		if (listener != null) {
			listener.prepare(rb.describe("GET"));
			connection.setCallback(listener);
		}
		connection.send("GET");
	}

	public void stop() {
		HttpConnection c = connection;
		if (c != null)
			c.close();
	}

	public void start() {
		connection = null;
	}

	private void query(String q, String folderPath, EntryList found) throws ConnectorException {
		String pageToken = null;
		do {
			ArrayList<QueryParam> params = new ArrayList<QueryParam>();
			params.add(new QueryParam("q", q));
			params.add(new QueryParam("fields", "nextPageToken,files(id,name,mimeType,modifiedTime,createdTime)"));
			params.add(new QueryParam("pageSize", "1000"));
			params.add(new QueryParam("supportsAllDrives", "true"));
			params.add(new QueryParam("includeItemsFromAllDrives", "true"));
			if (pageToken != null)
				params.add(new QueryParam("pageToken", pageToken));
			connection = new HttpConnection(GoogleDriveStorageSource.createRequest(context, "/files" + UrlBuilder.toQuery(params), context.getSettings()));
			JsonNavigator json = new JsonNavigator();
			json.setResultsPath("/json/files");
			json.setNextLinkPath("/json/nextPageToken");
			json.setListener(c -> {
				OperationParams f = c.getParameters();
				String modified = f.get("modifiedTime"), created = f.get("createdTime");
				FileEntry e = new FileEntry(context.getStorageType(), StoragePaths.combine(folderPath, f.get("name")), f.get("name"), !FOLDER.equals(f.get("mimeType")),
						modified == null ? -1 : Document.parse(modified).getTime(), created == null ? -1 : Document.parse(created).getTime());
				e.setAttribute("GoogleDriveInternalId", f.get("id"));
				found.add(e);
			});
			json.read(connection.send("GET"));
			pageToken = json.getNextLink();
		} while (pageToken != null);
	}

	/** A value inside a quoted Drive query string. */
	private static String escape(String value) {
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}
}
