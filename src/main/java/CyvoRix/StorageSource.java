package CyvoRix;

import java.io.InputStream;

/** A place that holds files: a local folder or a remote storage service. */
public interface StorageSource {
	NodeStatus getNodeStatus(FileEntry entry) throws ConnectorException;

	/** Sends the file's bytes to the listener that the storage was made with. */
	void download(FileEntry entry) throws ConnectorException;

	EntryList listEntries(FileEntry folder) throws ConnectorException;

	OperationResult delete(FileEntry entry) throws ConnectorException;

	void upload(FileEntry entry, InputStream data) throws ConnectorException;

	/** Cancels the work in progress. */
	void stop();

	/** Allows work again after stop. */
	void start();
}
