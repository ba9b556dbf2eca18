/*
 * Serves storage operations for Google Drive by handing path resolution, listing and downloads to
 * a DriveResolver built from the same context. An entry counts as present only when resolution
 * leaves a "GoogleDriveInternalId" attribute on it. delete uses that id in a direct Drive v3
 * request built by createRequest. start and stop notify the listener first, then the resolver, and
 * upload always fails as unsupported.
 */
package CyvoRix;

import java.io.InputStream;

public class GoogleDriveStorageSource implements StorageSource
{

  private final AvroReader context;
  private final RequestCallback listener;
  private final DriveResolver resolver;

  public GoogleDriveStorageSource(AvroReader context, RequestCallback listener)
  {
    this.context = context;
    this.listener = listener;
    resolver = new DriveResolver(context);
  }

  @Override
  public NodeStatus getNodeStatus(FileEntry fileEntry) throws ConnectorException
  {
    FileEntry node = resolver.resolve(fileEntry, false);
    // A node that did not resolve to a Drive id is absent; any other that is not a folder is a file.
    if (SettingsUtil.isNullOrEmpty(node.getAttribute("GoogleDriveInternalId")))
      return NodeStatus.absent();
    return node.isFolder() ? NodeStatus.folder() : NodeStatus.file();
  }

  @Override
  public void download(FileEntry fileEntry) throws ConnectorException
  {
    FileEntry node = resolver.resolve(fileEntry, false);
    resolver.download(node.getPath(), node.getAttribute("GoogleDriveInternalId"), listener, context);
  }

  @Override
  public EntryList listEntries(FileEntry directoryEntry) throws ConnectorException
  {
    // Depth stays 0 unless IncludeSubdirectories is set, in which case DirectoryRetrievalDepth
    // applies, defaulting to -1 when absent.
    int depth = 0;
    if(context.getBoolean("IncludeSubdirectories", false))
      depth = context.getInt("DirectoryRetrievalDepth", -1);  
    return resolver.list(directoryEntry.getPath(), depth, true);
  }

  @Override
  public OperationResult delete(FileEntry itemToRemove)
  {
    try
    {
      FileEntry node = resolver.resolve(itemToRemove, false);
      String internalId = node.getAttribute("GoogleDriveInternalId");
      // Without an internal id no request is sent and a failure result is returned; a non-success
      // status also becomes a failure, and exceptions are logged and returned as failures.
      if (!SettingsUtil.isNullOrEmpty(internalId))
      {
        HttpConnection conn = new HttpConnection(createRequest(context, 
                                                                "/files/"+internalId+"?supportsAllDrives=true", 
                                                                context.getSettings()));
        conn.send("DELETE");
        int statusCode = conn.getStatusCode();
        if(StorageHelper.isSuccess(statusCode))
          return OperationResult.success();
        else
          return OperationResult.failure(Errors.create("DELETE failed with status code: "+statusCode));
      }
      else
        return OperationResult.failure(Errors.create("Could not resolve Google Drive internal ID for node: "+itemToRemove.getPath()));
    }
    catch(Exception ex)
    {
      StorageHelper.logError(context.getLogger(), ex);
      return OperationResult.failure(ex);
    }
  }

  @Override
  public void upload(FileEntry itemToPut, InputStream streamToUpload)throws ConnectorException
  {
    throw Errors.createUnsupported(ErrorDetails.format("Upload is not supported.").build());
  }

  @Override
  public void stop()
  {
    if(listener != null)
      listener.onStop();
    resolver.stop();
  }

  @Override
  public void start()
  {
    if(listener != null)
      listener.onStart();
    resolver.start();
  }

  //
  // Util
  //

  protected static RequestBuilder createRequest(AvroReader context, String path, OperationParams params) throws ConnectorException
  {
    // path is appended to the Drive v3 base URL, and the bearer token comes from params rather
    // than from context; error message and code are read from the JSON error object.
    RequestBuilder rb = new RequestBuilder(params, context.getLogger());
    rb.setUrl("https://www.googleapis.com/drive/v3"+path);
    rb.setAuthorization("Bearer "+params.get("token"));
    rb.setContentType("application/json");
    rb.addErrorMessagePath("/json/error/message");
    rb.addErrorCodePath("/json/error/code");
    return rb;
  }
  
}
