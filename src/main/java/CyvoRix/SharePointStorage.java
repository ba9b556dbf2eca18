package CyvoRix;

import java.io.InputStream;

/**
 * Reads a SharePoint site through its REST API: folders are listed and files fetched or deleted,
 * while upload is not supported. The first path segment is always taken as the document library
 * name.
 */
public class SharePointStorage implements StorageSource {
    private final StorageConfig config;
    private final TransferListener listener;
    private final UrlBuilder siteUrl;
    /**
     * Holds the most recent exchange so abort() and close() can reach it. Each call replaces it,
     * so only the latest request can be cancelled.
     */
    private HttpExchange request;

    public SharePointStorage(StorageConfig config, TransferListener listener) throws ConnectorException {
        this.config = config;
        this.listener = listener;
        String baseUrl = config.getProperty("StorageBaseURL");
        siteUrl = new UrlBuilder(baseUrl).normalize(true);
    }

    @Override
    public ItemStatus getStatus(FileEntry dirPath) throws ConnectorException {
        // Status is resolved by querying the library list for an item whose FileRef equals the
        // server-relative path, rather than by calling the file or folder endpoint.
        String path = StoragePaths.stripTrailingSlash(StoragePaths.normalize(dirPath.getPath()));
        String relativePath = this.toServerRelative(path);
        String item = this.buildListQuery(path, "FileRef eq '" + escapeQuotes(relativePath) + "'").toString();
        String jsobj = this.postJson(item, dirPath);
        JsonNavigator jsonfile = StoragePaths.parseJson(jsobj);
        // The path is 1-based, so this reads FSObjType of the first result, where 0 means a file
        // and 1 means a folder.
        String ad = "/json/d/results/[1]/FSObjType";
        if (jsonfile.hasPath(ad)) {
            jsonfile.moveTo(ad);
            String fsobj = jsonfile.getValue();
            if ("0".equals(fsobj)) {
                return ItemStatus.file();
            }
            if ("1".equals(fsobj)) {
                return ItemStatus.folder();
            }
        }
        // A library itself is not returned as a list item, so a one-segment path with no match is
        // still reported as a folder. The empty root path and any deeper miss both report not
        // found.
        boolean isroot = StringUtil.isEmpty(path);
        String[] list = isroot ? new String[0] : StringUtil.split(path, false, "/", false);
        boolean isLibrary = list.length == 1;
        return isLibrary ? ItemStatus.folder() : ItemStatus.notFound();
    }

    @Override
    public void download(FileEntry entry) throws ConnectorException {
        UrlBuilder fileUrl = buildItemUrl(entry.getPath(), true);
        String fileUrl2 = fileUrl.appendPath(new String[]{"$value"}).toString();
        
        RestRequest request = createRequest();
        request.setUrl(fileUrl2);
        // The timeout is set very large so that long file downloads are not cut off.
        request.setTimeout(10000000);

        this.request = new HttpExchange(request);
        if (this.listener != null) {
            this.listener.logRequest(request.describe("GET"));
        }

        this.request.setListener(this.listener);
        try {
            this.request.get();
        } catch (ServiceException e) {
            throw this.translateError(entry.getPath(), e);
        }
    }

    @Override
    public EntryList list(FileEntry folder) throws ConnectorException {
        // The loop keeps following the __next link that listItems returns until a page comes back
        // without one. Each page is capped by $top=100.
        EntryList acc = StorageHelper.createEntryList(this.config, true);
        String folderPath = folder.getPath();
        String listUrl = this.buildListQuery(folderPath, "FileDirRef eq '" + escapeQuotes(this.toServerRelative(folderPath)) + "'").toString();
        do {
            listUrl = this.listItems(this.postJson(listUrl, folder), folderPath, folder.getContext(), acc);
        } while (listUrl != null);

        return acc;
    }

    private String listItems(String json, String folderPath, EntryContext folderInfo, EntryList entries) throws ConnectorException {
        ItemVisitor rl = new ItemVisitor(entries, folderPath, folderInfo);
        JsonResultReader parser = new JsonResultReader(config.getParserSettings());
        parser.setResultsPath("/json/d/results");
        parser.setNextLinkPath("/json/d/__next");
        // Non-strict parsing lets pages that lack an optional part, such as __next on the last
        // page, still be read.
        parser.setStrict(false);
        parser.setListener(rl);
        parser.read(json);
        return parser.getNextLink();
    }
	
    private static FileEntry toFileInfo(OperationParams params, String folderPath, EntryContext folderInfo) throws ConnectorException {
        String fileName = params.get("FileLeafRef");
        String filePath = StoragePaths.combine(folderPath, fileName);
        boolean isFile = "0".equals(params.get("FSObjType"));
        String modifiedVal = params.get("Modified");
        // A missing Modified or Created value becomes -1 rather than failing the entry.
        long modified = StringUtil.isEmpty(modifiedVal) ? -1L : DateParser.parse(modifiedVal).toMillis();
        String createdVal = params.get("Created");
        long created = StringUtil.isEmpty(createdVal) ? -1L : DateParser.parse(createdVal).toMillis();
		
        return new FileEntry(folderInfo, filePath, fileName, isFile, modified, created);
    }

    /**
     * The query always targets the library named by the first path segment. The caller supplies
     * the filter that picks items within that library.
     */
    private UrlBuilder buildListQuery(String folderPath, String filter) throws ConnectorException {
        String libraryName = getLibraryName(folderPath);
        String listRelative = this.toServerRelative(libraryName);
        String listCall = formatCall("GetList", listRelative);
        return this.apiRoot().appendPath(new String[]{listCall, "items"}).addQuery("$select", "FileLeafRef,FSObjType,Modified,Created").addQuery("$filter", filter).addQuery("$top", "100");
    }

    @Override
    public DeleteResult delete(FileEntry path) throws ConnectorException {
        boolean isFile;
        // Flags already known on the entry avoid a round trip. Only an entry of unknown kind is
        // looked up first, because files and folders need different endpoints.
        if (path.isFile()) {
            isFile = true;
        } else if (path.isFolder()) {
            isFile = false;
        } else {
            ItemStatus type = this.getStatus(path);
            if (type.kind == ItemStatus.Kind.NOT_FOUND) {
                return DeleteResult.failure(type.error != null ? type.error : StorageErrors.notFound(path.getPath(), (Exception)null));
            }
            isFile = type.kind == ItemStatus.Kind.FILE;
        }

        String itemUrl = buildItemUrl(path.getPath(), isFile).toString();
        RestRequest req = this.createRequest();
        req.setUrl(itemUrl);
        try {
            // SharePoint requires a fresh form digest on write calls. If-Match "*" deletes the
            // item whatever its current version is.
            String digest = this.fetchRequestDigest();
            req.setHeader("X-RequestDigest", digest);
            req.setHeader("If-Match", "*");
			this.request = new HttpExchange(req);
            this.request.delete();
            if (StorageHelper.isSuccess(this.request.getStatusCode())) {
                return DeleteResult.success();
            } else {
                Exception e = StorageErrors.error("DELETE failed with status code: " + this.request.getStatusCode());
                return DeleteResult.failure(e);
            }
        } catch (Exception e) {
            Exception result = e instanceof ServiceException ? this.translateError(path.getPath(), (ServiceException)e) : e;
            StorageHelper.logError(this.config.getLogger(), (Exception)result);
            return DeleteResult.failure(result);
        }
    }

    @Override
    public void upload(FileEntry path, InputStream data) throws ConnectorException {
        throw StorageErrors.notSupported();
    }

    @Override
    public void abort() {
        if (this.listener != null) {
            this.listener.abort();
        }
        if (this.request != null) {
            this.request.abort();
        }
    }

    @Override
    public void close() {
        if (this.listener != null) {
            this.listener.close();
        }
        if (this.request != null) {
            this.request.close();
        }
    }

    private UrlBuilder apiRoot() {
        return this.siteUrl.copy().appendPath(new String[]{"_api", "web"});
    }

    /**
     * The path is resolved against the path part of the site URL and left unencoded, because it is
     * embedded in OData strings that escape only quotes.
     */
    private String toServerRelative(String path) {
        UrlBuilder base = this.siteUrl.copy().pathOnly();
        UrlBuilder full = base.resolve(path);
        return full.setEncoded(false).toPath(false);
    }

    private static String getLibraryName(String folderPath) throws ConnectorException {
        String normalized = folderPath.startsWith("/") ? folderPath.substring(1) : folderPath;
        // 47 is the character code of '/'.
        int slash = normalized.indexOf(47);
        String library = slash > 0 ? normalized.substring(0, slash) : normalized;
        if (StringUtil.isEmpty(library)) {
            throw StorageErrors.error("Invalid path, missing SharePoint library. Path: '" + folderPath + "'");
        }
        return library;
    }

    private UrlBuilder buildItemUrl(String path, boolean isFile) {
        String method = isFile ? "GetFileByServerRelativeUrl" : "GetFolderByServerRelativeUrl";
        String relativePath = this.toServerRelative(path);
        return this.apiRoot().appendPath(new String[]{formatCall(method, relativePath)});
    }

    // Builds an OData call segment such as name('value').
    private static String formatCall(String name, String value) {
        return name + "('" + escapeQuotes(value) + "')";
    }

    /**
     * OData string literals escape a single quote by doubling it, for example O'Neil becomes
     * O''Neil.
     */
    private static String escapeQuotes(String value) {
        return value.replace("'", "''");
    }

    private RestRequest createRequest() throws ConnectorException {
        RestRequest req = new RestRequest(config.getHttpSettings(), this.config.getLogger());
        // Error text is looked up both with and without the /json prefix, so either response shape
        // yields a message and a code.
        req.addErrorMessagePath("/json/error/message/value");
        req.addErrorCodePath("/json/error/code");
        req.addErrorMessagePath("/error/message");
        req.addErrorCodePath("/error/code");
        String authScheme = this.config.getProperty("authscheme");
        String cookieHeader;
        // Cookies are given as "a=1; b=2". A pair whose '=' is missing or comes first is skipped.
        if (AuthSchemes.usesCookies(authScheme)) {
            cookieHeader = this.config.getProperty("cookies");
            if (!StringUtil.isEmpty(cookieHeader)) {
                String[] cookies = StringUtil.split(cookieHeader, false, ";", false);
                for (String cookie : cookies) {
                    int eq = cookie.indexOf('=');
                    if (eq > 0) {
                        req.addCookie(cookie.substring(0, eq), cookie.substring(eq + 1));
                    }
                }
            }
        }
        // With AzureAD the bearer token is mandatory. A missing token fails here, before any
        // request is sent.
        if (StringUtil.equalsIgnoreCase(authScheme, "AzureAD")) {
            cookieHeader = this.config.getProperty("token");
            if (StringUtil.isEmpty(cookieHeader)) {
                throw StorageErrors.authError("AuthScheme is set to AzureAD but no OAuth access token is available. Set InitiateOAuth to GETANDREFRESH to enable automatic token management, or provide an OAuthAccessToken.");
            }
            req.setAuthorization("Bearer " + cookieHeader);
        }
        return req;
    }

    /**
     * Despite the name, this sends a GET. The verbose accept header is what produces the d/results
     * shape that the readers expect.
     */
    private String postJson(String url, FileEntry path) throws ConnectorException {
        RestRequest req = createRequest();
        req.setUrl(url);
        req.setAccept("application/json;odata=verbose");
        req.setContentType("application/json");
        ResponseBuffer buffer = new ResponseBuffer();
        this.request = new HttpExchange(req);
        this.request.setResponseBuffer(buffer);

        try {
            this.request.get();
        } catch (ServiceException e) {
            throw this.translateError(path.getPath(), e);
        }

        return buffer.getContent();
    }

    private ServiceException translateError(String path, ServiceException e) {
        // A 404 that names a missing file is reported as that path not being found. Any other 404
        // is blamed on the site, named by its last URL segment.
        String code = ErrorUtil.getStatusCode(e);
        if ("404".equals(code)) {
            String detail = StringUtil.getMessage(e);
            if (StringUtil.containsAny(detail, true, new String[]{"FileNotFoundException", "does not exist"})) {
                return StorageErrors.notFound(path, e);
            } else {
                String site = this.siteUrl.getSegments()[this.siteUrl.getSegmentCount() - 1];
                return StorageErrors.notFoundIn("site", site, e);
            }
        }
        if ("403".equals(code)) {
            return StorageErrors.accessDenied(path, e);
        }
        return e;
    }

    private String fetchRequestDigest() throws ConnectorException {
        RestRequest req = createRequest();
        // The digest comes from a POST to contextinfo on the site root, not on the web endpoint.
        UrlBuilder contextinfo = this.siteUrl.copy().appendPath(new String[]{"_api", "contextinfo"});
        req.setUrl(contextinfo.toString());
        req.setAccept("application/json;odata=verbose");
        req.setContentType("application/json;odata=verbose");
        ResponseBuffer buffer = new ResponseBuffer();
        this.request = new HttpExchange(req);
        this.request.setResponseBuffer(buffer);
        this.request.post();

        JsonNavigator json = StoragePaths.parseJson(buffer.getContent());
        String ad = "/json/d/GetContextWebInformation/FormDigestValue";
        if (json.hasPath(ad)) {
            json.moveTo(ad);
            return json.getValue();
        }

        throw StorageErrors.error("Failed to obtain X-RequestDigest from _api/contextinfo.");
    }

    /**
     * Turns each JSON result row into a FileEntry under the listed folder. The field named filter
     * actually holds the folder path.
     */
    static class ItemVisitor implements ResultListener {
        private final EntryList sink;
        private final String filter;
        private final EntryContext folder;

        public ItemVisitor(EntryList sink, String filter, EntryContext folder) {
            this.sink = sink;
            this.filter = filter;
            this.folder = folder;
        }

        @Override
        public void onResult(Context ctx) throws ConnectorException {
            OperationParams params = ctx.getParams();
            FileEntry info = SharePointStorage.toFileInfo(params, this.filter, this.folder);
            this.sink.add(info);
        }
    }
}
