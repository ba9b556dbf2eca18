/*
 * Maps storage operations onto Box REST calls authenticated with the session's "token" string.
 * Each operation first runs resolveNode, which turns an entry into one carrying a Box "Id". The
 * empty path becomes the root "0", and an entry that already has an Id is used as is. Otherwise
 * searchNodeByPath queries Box search and falls back to walking folder listings through
 * findNodeInFolders. All HTTP goes through executeRequest, which keeps the live connection in a
 * field so stop can close it, and EntryCollector turns each JSON entry of a response into a
 * FileEntry.
 */
package CyvoRix;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

public class BoxStorageSource implements StorageSource {

  /**
   * Replaced by each executeRequest call and closed when that call ends; kept in a field so stop
   * and start can close the current one.
   */
  private HttpConnection connection;
  private final AvroReader session;
  private final RequestCallback listener;

  public BoxStorageSource(AvroReader session, RequestCallback downloadListener) throws ConnectorException {
    this.session = session;
    this.listener = downloadListener;
  }

  @Override
  public NodeStatus getNodeStatus(FileEntry fileEntry) throws ConnectorException {
    FileEntry node = resolveNode(fileEntry);
    return node == null ? NodeStatus.absent() : node.isFolder() ? NodeStatus.folder() : NodeStatus.file();
  }

  @Override
  public void download(FileEntry fileEntry) throws ConnectorException {
    FileEntry node = resolveNode(fileEntry);
    if (node == null)
      throw Errors.notFound(fileEntry.getPath(), null);
    else if (!node.isFile())
      throw Errors.notAFile(fileEntry.getPath(), null);
    // The content is not returned: it is streamed to the download listener through the request
    // callback.
    String boxId = node.getAttribute("Id");
    String url = "https://api.box.com/2.0/files/" + boxId + "/content";
    requestWithCallback(url, listener, "GET");
  }

  @Override
  public EntryList listEntries(FileEntry directoryEntry) throws ConnectorException {
    FileEntry node = resolveNode(directoryEntry);
    if (node == null)
      throw Errors.notFound(directoryEntry.getPath(), null);
    else if (!node.isFolder())
      throw Errors.notAFolder(node.getPath(), null);
    // Persistent list; the resolved path, which resolveNode ends with '/', prefixes each child's
    // name to form its path.
    EntryCollector collector = new EntryCollector(node.getPath(), session, true);
    String boxId = node.getAttribute("Id");
    try {
      // paginate true: every page of the folder is fed to the same collector before returning.
      listFolderItems(boxId, null, collector, true);
    } catch (ConnectorException ce) {
      // Only a 403 whose Box error code is one of these four becomes an access-denied error for
      // the folder; any other failure is rethrown unchanged.
      if (SettingsUtil.areEqual(Errors.statusCode(ce), "403")) {
        String errorCode = ce.getCode();
        if (SettingsUtil.containsAny(errorCode, true, new String[] {
            "access_denied",
            "access_denied_insufficient_permissions",
            "insufficient_scope",
            "access_denied_item_locked" }))
          throw Errors.accessDenied(node.getPath(), ce);
      }
      throw ce;
    }
    return collector.getResults();
  }

  @Override
  public void stop() {
    if (listener != null)
      listener.onStop();
    if (connection != null)
      connection.close();
  }

  @Override
  public OperationResult delete(FileEntry itemToRemove) {
    try {
      FileEntry node = resolveNode(itemToRemove);
      if (node != null) {
        String boxId = node.getAttribute("Id");
        String url = (node.isFile() ? "https://api.box.com/2.0/files" : "https://api.box.com/2.0/folders");
        url += '/' + boxId;
        requestJson(url, "DELETE");
        return OperationResult.success();
      }
      // Neither an unresolved node nor a failed request throws: both come back as failure results,
      // and only the request error is logged.
      return OperationResult.failure(Errors.create("Could not resolve storage node for deletion."));
    } catch (ConnectorException ex) {
      StorageHelper.logError(session.getLogger(), ex);
      return OperationResult.failure(ex);
    }
  }

  @Override
  public void upload(FileEntry itemToPut, InputStream streamToUpload) throws ConnectorException {
    throw Errors.createUnsupported(ErrorDetails.format("Upload is not supported.").build());
  }

  @Override
  public void start() {
    if (listener != null)
      listener.onStart();
    if (connection != null)
      connection.close();
  }

  //
  // Impl
  //

  private FileEntry resolveNode(FileEntry node) throws ConnectorException {
    FileEntry fileEntry = null;
    // An empty or null path means the Box root, whose Id is "0".
    if (SettingsUtil.isNullOrEmpty(node.getPath())) {
      fileEntry = new FileEntry(session.getStorageType(), "", "", false);
      fileEntry.setAttribute("Id", "0");
      return fileEntry;
    } else if (SettingsUtil.isNullOrEmpty(node.getAttribute("Id"))) {
      // Without an Id the entry has to be found by path, which costs search and listing requests.
      AvroReader.logWarning("Updating StorageNode's extra info by listing resources. "
          + "BoxStorageSource.ID_EXTRA_INFO is missing. "
          + "Ensure that you are using StorageNode(Storage storageSourceType, String absolutePath, "
          + "Hashtable extraInfo) as the StorageNode's constructor.");
      fileEntry = searchNodeByPath(node);
      if (fileEntry != null) {
        // The found entry gets the caller's path back, since collectors build paths from their own
        // prefix.
        fileEntry.setPath(node.getPath());
      }
    } else {
      fileEntry = node;
      // An entry that has an Id but neither type is treated as a file.
      if ((!node.isFolder()) && (!node.isFile()))
        node.setType(FileEntry.Type.FILE);
    }
    if (fileEntry != null) {
      String path = fileEntry.getPath();
      // Every non-null result path ends with '/', e.g. "docs/a.txt" becomes "docs/a.txt/", so it
      // can serve as a prefix for child paths.
      fileEntry.setPath(path.endsWith("/") ? path : path + "/");
    }
    return fileEntry;
  }

  // Searches by name and follows each hit's path collection; continues by listing
  // folders from the deepest folder matched so far.
  private FileEntry searchNodeByPath(FileEntry node) throws ConnectorException {
    // root is the Box Id of the deepest folder matched along the path so far, and rootLevel the
    // number of path segments that folder covers.
    String root = null;
    int rootLevel = 0;
    // names holds the path segments, compared by position with each search hit's path collection;
    // the search query is the last name, in quotes.
    String[] names = SettingsUtil.split(node.getPath(), true, '/');
    ArrayList<QueryParam> params = new ArrayList<QueryParam>();
    String type = node.isFile() ? "file" : node.isFolder() ? "folder" : null;
    if (!SettingsUtil.isNullOrEmpty(type)) {
      params.add(new QueryParam("type", type));
    }
    params.add(new QueryParam("fields", "id,name,type,created_at,modified_at,path_collection"));
    params.add(new QueryParam("content_types", "name"));
    params.add(new QueryParam("query", "\"" + node.getName() + "\""));
    params.add(new QueryParam("limit", Integer.toString(200)));
    QueryParam offset = new QueryParam("offset", "0");
    params.add(offset);
    // Created with no value; it joins the query only once root is known, and from then on
    // restricts results to that folder's descendants.
    QueryParam ancestor = new QueryParam("ancestor_folder_ids", root);
    try {
      do {
        if (!(SettingsUtil.isNullOrEmpty(root) || params.contains(ancestor)))
          params.add(ancestor);

        EntryCollector collector = new EntryCollector(null, session, false);
        String url = "https://api.box.com/2.0/search" + UrlBuilder.toQuery(params);
        executeRequest(url, "/json/entries", collector, null, "GET");
        EntryList list = collector.getResults();
        for (Iterator<FileEntry> iter = list.iterator(); iter.hasNext();) {
          FileEntry temp = iter.next();
          // Built by EntryCollector: the list ends with the hit itself and is compared index by
          // index with names.
          ArrayList<PathEntry> pathEntries = (ArrayList<PathEntry>) temp.getExtraInfo().get("PathCollectionEntries");
          PathEntry rootEntry = new PathEntry(root);
          // PathEntry equality compares folder Ids only, so this finds the current root within the
          // hit's ancestry.
          int same = pathEntries.indexOf(rootEntry);
          if (SettingsUtil.isNullOrEmpty(root) || same != -1) {
            // Matching resumes just past the known root, e.g. with root at index 0 and segments a,
            // b, c.txt, index 1 is compared with b, then index 2 with c.txt, and the hit is
            // returned when both match.
            int counter = (same != -1) ? same + 1 : 0;
            for (; counter < pathEntries.size(); counter++) {
              PathEntry p = pathEntries.get(counter);
              if (SettingsUtil.areEqual(names[counter], p.name)) {
                if (counter == names.length - 1)
                  return temp;
                root = p.folderId;
                rootLevel = counter + 1;
              } else
                break;
            }
          }
        }
        // If no hit matched deeper, the next page of the same query is fetched; if root moved
        // deeper, the search restarts at offset 0 below the new ancestor.
        if (SettingsUtil.areEqual(ancestor.value, root))
          offset.value = Integer.toString(Integer.parseInt(offset.value) + 200);
        else {
          offset.value = "0";
          ancestor.value = root;
        }
        // A page with fewer than 200 results is the last one.
        if (list.size() < 200)
          break;
      } while (true);
    } catch (ConnectorException he) {
      // A 429 response, or an error with no status code, ends the search quietly and hands over to
      // the folder walk; other HTTP errors propagate.
      if (Errors.statusCode(he) != null) {
        if (!SettingsUtil.areEqual("429", Errors.statusCode(he)))
          throw he;
      }
    }
    // Rebuilds the unmatched part of the path, e.g. rootLevel 1 with segments a, b, c.txt gives
    // "b/c.txt/", and walks it from root, or from the Box root when nothing matched.
    StringBuilder rest = new StringBuilder();
    for (int i = rootLevel; i < names.length; i++)
      rest.append(names[i]).append('/');
    return findNodeInFolders(root, new FileEntry(session.getStorageType(), rest.toString(), names[names.length - 1], node.isFile()));
  }

  private FileEntry findNodeInFolders(String folderId, FileEntry node) throws ConnectorException {
    FileEntry found = null;
    // A null folder Id starts the walk at the Box root "0".
    String parentId = SettingsUtil.defaultIfNull(folderId, "0");
    String[] names = SettingsUtil.split(node.getPath(), true, '/');
    int level = 0;
    while (true) {
      String marker = null;
      found = null;
      // Each pass fetches one page (listFolderItems with paginate false), and paging stops as soon
      // as the current segment is found or no next marker remains.
      do {
        EntryCollector collector = new EntryCollector(null, session, false);
        marker = listFolderItems(parentId, marker, collector, false);

        EntryList list = collector.getResults();
        Iterator<FileEntry> iter = list.iterator();
        while (iter.hasNext()) {
          FileEntry temp = iter.next();
          // Names must match the segment exactly; the first match wins, and its Id becomes the
          // parent for the next level.
          if (SettingsUtil.areEqual(names[level], temp.getName())) {
            parentId = temp.getAttribute("Id");
            found = temp;
            break;
          }
        }
      } while ((!SettingsUtil.isNullOrEmpty(marker)) && found == null);
      level++;
      // Returns null as soon as an intermediate segment is missing; after the last segment, found
      // holds the match or null.
      if (level < names.length) {
        if (found == null)
          break;
      } else
        break;
    }
    return found;
  }

  /**
   * With paginate true, it keeps requesting pages by marker until Box returns no next_marker. With
   * paginate false, it feeds one page to listener and returns that page's next_marker for the
   * caller to pass back in.
   */
  private String listFolderItems(String parentBoxId, String marker, ResultListener listener, boolean paginate) throws ConnectorException {
    do {
      ArrayList<QueryParam> params = new ArrayList<QueryParam>();
      params.add(new QueryParam("usemarker", "true"));
      params.add(new QueryParam("fields", "id,name,type,created_at,modified_at"));
      params.add(new QueryParam("limit", "1000"));
      if (!SettingsUtil.isNullOrEmpty(marker))
        params.add(new QueryParam("marker", marker));
      String url = "https://api.box.com/2.0/folders/" + parentBoxId + "/items" + UrlBuilder.toQuery(params);
      marker = executeRequest(url, "/json/entries", listener, null, "GET");
      if (!paginate || SettingsUtil.isNullOrEmpty(marker))
        break;
    } while (true);
    return marker;
  }

  /**
   * Neither a listener nor a callback is given, so the request is only sent and its body is not
   * parsed.
   */
  private String requestJson(String url, String method) throws ConnectorException {
    return requestWithCallback(url, null, method);
  }

  private String requestWithCallback(String url, RequestCallback callback, String method) throws ConnectorException {
    return executeRequest(url, (String) null, (ResultListener) null, callback, method);
  }

  /**
   * With a listener, the body is read, each element under entryPath goes to the listener, and the
   * /json/next_marker value is returned. Without one, the request is only sent with the given
   * method and null is returned. A callback, when given, is prepared first and then attached to
   * the connection.
   */
  private String executeRequest(String url, String entryPath, ResultListener listener, RequestCallback callback, String method) throws ConnectorException {
    RequestBuilder rb = new RequestBuilder(session.getSettings(), session.getLogger());
    rb.setUrl(url);
    rb.setAuthorization("Bearer " + session.getString("token"));
    rb.setAccept("application/json");
    Hashtable hints = new Hashtable();
    // Tells the request layer where Box places the error code and message in a JSON error body.
    hints.put("errorcodepath", new String[] { "/json/code" });
    hints.put("errormessagepath", new String[] { "/json/message" });
    rb.setOptions(hints);

    // Stored in the shared field so stop can close a request in progress; the finally block closes
    // it in every case.
    connection = new HttpConnection(rb);
    if (callback != null)
      callback.prepare(rb.describe("GET"));
    try {
      if (callback != null)
        connection.setCallback(callback);
      if (listener != null) {
        ResponseBuffer r = new ResponseBuffer();
        String body = r.readBody(connection, "GET");
        JsonNavigator pager = new JsonNavigator();
        pager.setNextLinkPath("/json/next_marker");
        pager.setResultsPath(entryPath);
        pager.setListener(listener);
        pager.read(body);
        return pager.getNextLink();
      }
      connection.send(method);
    } finally {
      connection.close();
    }
    return null;
  }

  //
  // Classes
  //

  static class EntryCollector implements ResultListener {

    /**
     * Prefixed to every built path; empty when the parent path is null, as in the search and
     * folder-walk collectors.
     */
    private final String pathPrefix;
    private final EntryList results;
    private final StorageType type;

    public EntryCollector(String parentPath, AvroReader session, boolean persistent) throws ConnectorException {
      this.pathPrefix = SettingsUtil.defaultIfNull(parentPath, "");
      this.results = StorageHelper.createEntryList(session, persistent);
      this.type = session.getStorageType();
    }

    public EntryList getResults() {
      return results;
    }

    @Override
    public void onEntry(Context context) throws ConnectorException {
      OperationParams node = context.getParameters();
      String entryType = node.get("type");
      // Entries of any other type are skipped.
      if (SettingsUtil.areEqual(entryType, "file") || SettingsUtil.areEqual(entryType, "folder")) {
        // Both times stay -1 when Box omits the field.
        long creation = -1;
        long last_modified = -1;
        String name = node.get("name");
        String id = node.get("Id");
        String path = pathPrefix + name;
        String modifiedAt = node.get("modified_at");
        if (!SettingsUtil.isNullOrEmpty(modifiedAt))
          last_modified = Document.parse(node.get("modified_at")).getTime();
        String createdAt = node.get("created_at");
        if (!SettingsUtil.isNullOrEmpty(createdAt))
          creation = Document.parse(node.get("created_at")).getTime();
        ArrayList<PathEntry> pathEntries = null;
        String pathCount = node.get("path_collection.total_count");
        if (!SettingsUtil.isNullOrEmpty(pathCount)) {
          String entriesPrefix = "path_collection.entries.";
          int total_path = Integer.parseInt(pathCount);
          pathEntries = new ArrayList<PathEntry>();
          // Path collection items are read from index 1 up to total_count minus one, then the item
          // itself is appended, so the list always ends with the entry.
          for (int c = 1; c < total_path; c++)
            pathEntries.add(new PathEntry(node.getString(entriesPrefix + "id", c), node.getString(entriesPrefix + "name", c)));
          pathEntries.add(new PathEntry(id, name));
        }
        FileEntry fileEntry = new FileEntry(this.type, path, name, SettingsUtil.areEqual(entryType, "file"), last_modified, creation);
        fileEntry.setAttribute("Id", id);
        if (pathEntries != null)
          fileEntry.getExtraInfo().put("PathCollectionEntries", pathEntries);
        results.add(fileEntry);
      }
    }
  }

  /**
   * Equality uses folderId only, so a PathEntry built from an Id alone matches any entry with that
   * Id in indexOf.
   */
  static class PathEntry {

    public final String folderId;
    public String name;

    public PathEntry(String folderId) {
      this.folderId = folderId;
    }

    public PathEntry(String folderId, String name) {
      this.folderId = folderId;
      this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof PathEntry))
        return false;
      PathEntry otherNode = (PathEntry) obj;
      return SettingsUtil.areEqual(folderId, otherNode.folderId);
    }

  }

}
