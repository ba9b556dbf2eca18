/*
 * Reads, lists and deletes items in SharePoint document libraries through the site's REST API
 * under _api/web, starting from the StorageBaseURL setting. Paths are resolved against the site's
 * own path to get server-relative URLs, and the first path segment names the library that GetList
 * item queries run against. Each HTTP call builds a fresh RequestBuilder with cookie or bearer
 * authentication, and the live HttpConnection is kept in the request field so that stop and start
 * can close it. Listing follows __next links page by page into one EntryList. Delete first obtains
 * a form digest, and 404 and 403 errors are turned into not-found or access-denied errors. Upload
 * always throws.
 */
package CyvoRix;

import java.io.InputStream;

public class SharePointStorage implements StorageSource {
    private final AvroReader config;
    private final RequestCallback listener;
    /**
     * apiRoot, toServerRelative and fetchRequestDigest call copy() on this before building on it.
     */
    private final UrlBuilder siteUrl;
    /**
     * Holds the most recent connection: download, getJson, fetchRequestDigest and delete each
     * replace it, and stop and start close whatever it holds.
     */
    private HttpConnection request;

    public SharePointStorage(AvroReader config, RequestCallback listener) throws ConnectorException {
        this.config = config;
        this.listener = listener;
        String baseUrl = config.getString("StorageBaseURL");
        siteUrl = new UrlBuilder(baseUrl).normalize(true);
    }

    @Override
    public NodeStatus getNodeStatus(FileEntry dirPath) throws ConnectorException {
        // The path is normalized and stripped of its trailing slash first, so "Docs/a/" is matched
        // as "Docs/a".
        String path = StoragePaths.stripTrailingSlash(StoragePaths.normalize(dirPath.getPath()));
        String relativePath = this.toServerRelative(path);
        // Asks the item's library for the row whose FileRef equals the server-relative path, with
        // single quotes doubled so that a name like o'k stays inside the OData string literal.
        String item = this.buildListQuery(path, "FileRef eq '" + escapeQuotes(relativePath) + "'").toString();
        String json = this.getJson(item, dirPath);
        JsonNavigator navigator = StoragePaths.parseJson(json);
        // Only the first result row is read; FSObjType "0" means a file and "1" means a folder.
        String typePath = "/json/d/results/[1]/FSObjType";
        if (navigator.hasPath(typePath)) {
            navigator.select(typePath);
            String objType = navigator.getValue();
            if ("0".equals(objType)) {
                return NodeStatus.file();
            }
            if ("1".equals(objType)) {
                return NodeStatus.folder();
            }
        }
        // With no matching row, a path of exactly one segment such as "Docs" names a library and
        // is reported as a folder; "Docs/a.txt" or an empty root path is reported absent.
        boolean isroot = SettingsUtil.isNullOrEmpty(path);
        String[] list = isroot ? new String[0] : SettingsUtil.split(path, false, '/');
        boolean isLibrary = list.length == 1;
        return isLibrary ? NodeStatus.folder() : NodeStatus.absent();
    }

    @Override
    public void download(FileEntry entry) throws ConnectorException {
        UrlBuilder fileUrl = buildItemUrl(entry.getPath(), true);
        // Adding the $value segment to the GetFileByServerRelativeUrl call asks for the file's
        // content, not its metadata.
        String valueUrl = fileUrl.appendPath(new String[]{"$value"}).toString();
        
        RequestBuilder request = createRequest();
        request.setUrl(valueUrl);
        request.setTimeout(10000000);

        this.request = new HttpConnection(request);
        if (this.listener != null) {
            // The listener sees a description of the GET before it is sent and is then attached to
            // the connection as its callback.
            this.listener.prepare(request.describe("GET"));
        }

        this.request.setCallback(this.listener);
        try {
            this.request.send("GET");
        } catch (ConnectorException e) {
            throw this.translateError(entry.getPath(), e);
        }
    }

    @Override
    public EntryList listEntries(FileEntry folder) throws ConnectorException {
        EntryList acc = StorageHelper.createEntryList(this.config, true);
        String folderPath = folder.getPath();
        // Filtering on FileDirRef keeps only the rows whose parent directory is this folder, so
        // the listing is one level deep.
        String listUrl = this.buildListQuery(folderPath, "FileDirRef eq '" + escapeQuotes(this.toServerRelative(folderPath)) + "'").toString();
        // Each page is added to acc, and listItems returns the page's __next link; the loop ends
        // when a page has none.
        do {
            listUrl = this.listItems(this.getJson(listUrl, folder), folderPath, folder.getStorageType(), acc);
        } while (listUrl != null);

        return acc;
    }

    private String listItems(String json, String folderPath, StorageType storageType, EntryList entries) throws ConnectorException {
        ItemVisitor visitor = new ItemVisitor(entries, folderPath, storageType);
        JsonNavigator parser = new JsonNavigator();
        parser.setResultsPath("/json/d/results");
        parser.setNextLinkPath("/json/d/__next");
        parser.setLenient(true);
        parser.setListener(visitor);
        parser.read(json);
        // Returns the URL of the next page, or null on the last page, as read by the parser from
        // /json/d/__next.
        return parser.getNextLink();
    }
	
    private static FileEntry toFileInfo(OperationParams params, String folderPath, StorageType storageType) throws ConnectorException {
        String fileName = params.get("FileLeafRef");
        String filePath = StoragePaths.combine(folderPath, fileName);
        // Only FSObjType "0" marks a file; any other or missing value makes the entry a folder.
        boolean isFile = "0".equals(params.get("FSObjType"));
        String modifiedVal = params.get("Modified");
        // A missing or empty Modified or Created field becomes -1, so callers can tell "unknown"
        // from a real time.
        long modified = SettingsUtil.isNullOrEmpty(modifiedVal) ? -1L : Document.parse(modifiedVal).getTime();
        String createdVal = params.get("Created");
        long created = SettingsUtil.isNullOrEmpty(createdVal) ? -1L : Document.parse(createdVal).getTime();
		
        return new FileEntry(storageType, filePath, fileName, isFile, modified, created);
    }

    private UrlBuilder buildListQuery(String folderPath, String filter) throws ConnectorException {
        String libraryName = getLibraryName(folderPath);
        String listRelative = this.toServerRelative(libraryName);
        String listCall = formatCall("GetList", listRelative);
        // The $select list matches the four fields read by toFileInfo and getNodeStatus, and $top
        // caps each page at 100 rows; further rows arrive through __next.
        return this.apiRoot().appendPath(new String[]{listCall, "items"}).addQuery("$select", "FileLeafRef,FSObjType,Modified,Created").addQuery("$filter", filter).addQuery("$top", "100");
    }

    @Override
    public OperationResult delete(FileEntry path) throws ConnectorException {
        // Flags already on the entry decide between the file and folder endpoints; only an entry
        // with neither flag costs an extra getNodeStatus lookup.
        boolean isFile;
        if (path.isFile()) {
            isFile = true;
        } else if (path.isFolder()) {
            isFile = false;
        } else {
            NodeStatus type = this.getNodeStatus(path);
            if (type.kind == NodeStatus.Kind.NOT_FOUND) {
                // A path that is not found is returned as a failure rather than thrown, using the
                // status's own error if it carries one.
                return OperationResult.failure(type.error != null ? type.error : Errors.notFound(path.getPath(), null));
            }
            isFile = type.kind == NodeStatus.Kind.FILE;
        }

        String itemUrl = buildItemUrl(path.getPath(), isFile).toString();
        RequestBuilder req = this.createRequest();
        req.setUrl(itemUrl);
        try {
            // The digest is fetched with its own POST, which replaces this.request before the
            // DELETE connection is made.
            String digest = this.fetchRequestDigest();
            req.setHeader("X-RequestDigest", digest);
            // If-Match "*" makes the DELETE apply to whatever version of the item is current.
            req.setHeader("If-Match", "*");
			this.request = new HttpConnection(req);
            this.request.send("DELETE");
            // A non-success status becomes a failed OperationResult, so delete reports failure
            // without throwing.
            if (StorageHelper.isSuccess(this.request.getStatusCode())) {
                return OperationResult.success();
            } else {
                Exception e = Errors.create("DELETE failed with status code: " + this.request.getStatusCode());
                return OperationResult.failure(e);
            }
        } catch (Exception e) {
            // Connector errors are translated into not-found or access-denied errors for this
            // path, other exceptions pass through as they are, and all of them are logged and
            // returned instead of thrown.
            Exception result = e instanceof ConnectorException ? this.translateError(path.getPath(), (ConnectorException)e) : e;
            StorageHelper.logError(this.config.getLogger(), result);
            return OperationResult.failure(result);
        }
    }

    @Override
    public void upload(FileEntry path, InputStream data) throws ConnectorException {
        throw Errors.createUnsupported(ErrorDetails.format("Upload is not supported.").build());
    }

    @Override
    public void stop() {
        // The listener is told about the stop before the current connection is closed.
        if (this.listener != null) {
            this.listener.onStop();
        }
        if (this.request != null) {
            this.request.close();
        }
    }

    @Override
    public void start() {
        if (this.listener != null) {
            this.listener.onStart();
        }
        // Start also closes any connection left over from earlier work.
        if (this.request != null) {
            this.request.close();
        }
    }

    private UrlBuilder apiRoot() {
        return this.siteUrl.copy().appendPath(new String[]{"_api", "web"});
    }

    /**
     * Resolves the path against the path part of the site URL and returns it unencoded, which is
     * the form the FileRef and FileDirRef filters and the ServerRelativeUrl calls compare against.
     */
    private String toServerRelative(String path) {
        UrlBuilder base = this.siteUrl.copy().pathOnly();
        UrlBuilder full = base.resolve(path);
        return full.setEncoded(false).toPath(false);
    }

    private static String getLibraryName(String folderPath) throws ConnectorException {
        // Only one leading slash is dropped, and the text before the next slash is the library, so
        // "/Docs/Sub/a.txt" and "Docs" both give "Docs", while "" or "/" throw.
        String normalized = folderPath.startsWith("/") ? folderPath.substring(1) : folderPath;
        int slash = normalized.indexOf('/');
        String library = slash > 0 ? normalized.substring(0, slash) : normalized;
        if (SettingsUtil.isNullOrEmpty(library)) {
            throw Errors.create("Invalid path, missing SharePoint library. Path: '" + folderPath + "'");
        }
        return library;
    }

    private UrlBuilder buildItemUrl(String path, boolean isFile) {
        // Files and folders are reached through different API functions, so a wrong isFile points
        // the request at the wrong kind of item.
        String method = isFile ? "GetFileByServerRelativeUrl" : "GetFolderByServerRelativeUrl";
        String relativePath = this.toServerRelative(path);
        return this.apiRoot().appendPath(new String[]{formatCall(method, relativePath)});
    }

    // Builds an OData call segment such as name('value').
    private static String formatCall(String name, String value) {
        // For example, formatCall("GetList", "/sites/o'k") gives GetList('/sites/o''k').
        return name + "('" + escapeQuotes(value) + "')";
    }

    private static String escapeQuotes(String value) {
        // OData string literals escape a single quote by doubling it.
        return value.replace("'", "''");
    }

    private RequestBuilder createRequest() throws ConnectorException {
        RequestBuilder req = new RequestBuilder(config.getSettings(), this.config.getLogger());
        // Error messages and codes are looked up both under the json wrapper and at the top level,
        // so either shape of error body is recognized.
        req.addErrorMessagePath("/json/error/message/value");
        req.addErrorCodePath("/json/error/code");
        req.addErrorMessagePath("/error/message");
        req.addErrorCodePath("/error/code");
        String authScheme = this.config.getString("authscheme");
        String cookieHeader;
        if (RequestBuilder.usesCookies(authScheme)) {
            cookieHeader = this.config.getString("cookies");
            if (!SettingsUtil.isNullOrEmpty(cookieHeader)) {
                // The cookie setting is split on ';' and each part on its first '=', so
                // "a=1;b=x=y" gives a=1 and b="x=y", and parts with no name before '=' are
                // skipped.
                String[] cookies = SettingsUtil.split(cookieHeader, false, ';');
                for (String cookie : cookies) {
                    int eq = cookie.indexOf('=');
                    if (eq > 0) {
                        req.addCookie(cookie.substring(0, eq), cookie.substring(eq + 1));
                    }
                }
            }
        }
        if (SettingsUtil.equalsIgnoreCase(authScheme, "AzureAD")) {
            String token = this.config.getString("token");
            // AzureAD needs a token from config; without one the request is never built and an
            // OAUTH error is thrown instead.
            if (SettingsUtil.isNullOrEmpty(token)) {
                throw Errors.error(ErrorCategory.OAUTH, "AuthScheme is set to AzureAD but no OAuth access token is available. Set InitiateOAuth to GETANDREFRESH to enable automatic token management, or provide an OAuthAccessToken.");
            }
            req.setAuthorization("Bearer " + token);
        }
        return req;
    }

    /**
     * The verbose accept header is what produces the d/results shape that the readers expect.
     */
    private String getJson(String url, FileEntry path) throws ConnectorException {
        RequestBuilder req = createRequest();
        req.setUrl(url);
        req.setAccept("application/json;odata=verbose");
        req.setContentType("application/json");
        // The response body is collected in this buffer during send and returned as a string once
        // the GET completes.
        ResponseBuffer buffer = new ResponseBuffer();
        this.request = new HttpConnection(req);
        this.request.setResponseBuffer(buffer);

        try {
            this.request.send("GET");
        } catch (ConnectorException e) {
            // Failures are translated against the caller's entry path, so a 404 on a listing or
            // status query names that entry.
            throw this.translateError(path.getPath(), e);
        }

        return buffer.getContent();
    }

    private ConnectorException translateError(String path, ConnectorException e) {
        // A 404 that names a missing file is reported as that path not being found. Any other 404
        // is blamed on the site, named by its last URL segment, or by the whole URL if it has none.
        String code = Errors.statusCode(e);
        if ("404".equals(code)) {
            String detail = SettingsUtil.getMessage(e);
            if (SettingsUtil.containsAny(detail, true, new String[]{"FileNotFoundException", "does not exist"})) {
                return Errors.notFound(path, e);
            } else {
                // For a site URL whose segments are "sites" and "team", the error names the site
                // "team".
                String site = this.siteUrl.getSegmentCount() > 0 ? this.siteUrl.getSegments()[this.siteUrl.getSegmentCount() - 1] : this.siteUrl.toString();
                return Errors.notFoundIn("site", site, e);
            }
        }
        // A 403 becomes access denied for the path, and any other status code is returned
        // unchanged.
        if ("403".equals(code)) {
            return Errors.accessDenied(path, e);
        }
        return e;
    }

    /**
     * POSTs to the site's _api/contextinfo and returns the FormDigestValue that delete sends as
     * X-RequestDigest; a response without that field throws.
     */
    private String fetchRequestDigest() throws ConnectorException {
        RequestBuilder req = createRequest();
        UrlBuilder contextinfo = this.siteUrl.copy().appendPath(new String[]{"_api", "contextinfo"});
        req.setUrl(contextinfo.toString());
        req.setAccept("application/json;odata=verbose");
        req.setContentType("application/json;odata=verbose");
        ResponseBuffer buffer = new ResponseBuffer();
        this.request = new HttpConnection(req);
        this.request.setResponseBuffer(buffer);
        this.request.send("POST");

        JsonNavigator json = StoragePaths.parseJson(buffer.getContent());
        String digestPath = "/json/d/GetContextWebInformation/FormDigestValue";
        if (json.hasPath(digestPath)) {
            json.select(digestPath);
            return json.getValue();
        }

        throw Errors.create("Failed to obtain X-RequestDigest from _api/contextinfo.");
    }

    /**
     * Turns each JSON result row into a FileEntry under the listed folder.
     */
    static class ItemVisitor implements ResultListener {
        private final EntryList sink;
        private final String folderPath;
        private final StorageType storageType;

        public ItemVisitor(EntryList sink, String folderPath, StorageType storageType) {
            this.sink = sink;
            this.folderPath = folderPath;
            this.storageType = storageType;
        }

        @Override
        public void onEntry(Context ctx) throws ConnectorException {
            // Each result row's fields are converted by toFileInfo under the listed folder and
            // added to the shared EntryList, so all pages accumulate in one list.
            OperationParams params = ctx.getParameters();
            this.sink.add(SharePointStorage.toFileInfo(params, this.folderPath, this.storageType));
        }
    }
}
