/*
 * Reads the rows of one or more Avro files one page at a time, with each execute call producing at
 * most pageSize rows. State that must survive between calls is kept in the connection cache: the
 * metadata set under "metadata", the queue of file URIs under "objectList", and the open row
 * iterator under "ITERATOR". execute first restores or builds that state in loadState, then
 * resumes or creates the iterator for the file at the head of the queue and copies rows out
 * through emitRow. When a file is finished it is dequeued. A next page is requested while rows or
 * queued files remain.
 */
package CyvoRix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Vector;

public class PageFetcher implements Procedure {

    /**
     * Queue of file URIs still to read; its head is the file being read now.
     */
    private Queue<String> objectList;
    private boolean aggregateFiles; // use a common metadata for all files
    private OperationParams requestParams;
    private Cache metadataStore;
    private MetadataSet metadata;
    private int pageSize;
    private String currentUri;
    private Context context;
    private Connection2 connection;
    private int pageNumber;
    private boolean hasResourceUriColumn;

    /**
     * Column position of _ResourceURI in the rows of the current file; -1 means it has not been
     * looked up yet.
     */
    private int resourceUriIndex = -1;

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void execute(Context context) throws ConnectorException {
        this.context = context;
        QueryValidator.validate((SqlQuery) context.getObject("query"));

        requestParams = AvroSourceOperation.buildRequest(context, context.getParameters(), null);
        this.connection = (Connection2) context.getObject("connection");
        this.metadataStore = ConfigParser.getCache(context);
        this.aggregateFiles = connection.getBoolean("AggregateFiles", false);

        // The page number comes from "rows@next" and is 0 on the first call; it is sent back,
        // incremented, as the next page token.
        pageNumber = SettingsUtil.toInt(context.getValue("rows@next"), 0);
        pageSize = connection.getInt("PageSize", 5000);
        hasResourceUriColumn = AvroOptions.includeResourceUri(connection);

        loadState();

        currentUri = peekNextUri();

        // An empty queue ends paging: no rows are written and no next page is set.
        if (currentUri == null) {
            return;
        }

        // A cached iterator means the previous call stopped mid-file, so reading resumes where it
        // left off.
        ResultIterator resultIterator = (ResultIterator) metadataStore.get("ITERATOR");

        if (resultIterator == null) {
            resultIterator = createIterator();
        }

        int count = fetchPage(resultIterator);

        boolean hasMoreRows = resultIterator.rows.hasNext();
        // A file whose metadata does not match the sample is treated as finished, so it is skipped
        // rather than read.
        boolean iteratorFinished = !hasMoreRows || !metadata.isMatched();

        // Only a fully read or skipped file is dequeued and its iterator closed; a file cut off by
        // the page size stays at the head for the next call.
        if (iteratorFinished) {
            // dequeue the file which we just finished..
            dequeueObject();
            closeIterator(resultIterator);

            // reset the resource URI index
            resourceUriIndex = -1;
        }

        boolean hasMoreFiles = false;

        // Only in aggregate mode can another queued file keep paging going; otherwise the single
        // file's end is the end.
        if (aggregateFiles && iteratorFinished) {
            hasMoreFiles = peekNextUri() != null;
        }

        // Example with pageSize 5000 and one file of 12000 rows: the first call reads 5000 with
        // rows left and sets page 1, the second sets page 2, and the third reads 2000 and sets no
        // page unless another file is queued.
        boolean moveToNextPage = (count == pageSize && hasMoreRows) || hasMoreFiles;

        if (moveToNextPage) {
            PageProvider pageProvider = (PageProvider) context.getObject("pageprovider");
            pageProvider.setNextPage(SettingsUtil.intToString(++this.pageNumber));
        }

    }



    private int fetchPage(ResultIterator resultIterator) throws ConnectorException {
        int count = 0;
        OutputRows.reset(context.getOutput(), true, true);

        try {

            // Stops at pageSize rows, when the metadata reports it cannot continue, or when the
            // iterator has no more rows. rowRead is called after every emitted row.
            while (count < pageSize && metadata.canContinue() && resultIterator.rows.hasNext()) {
                emitRow(resultIterator.rows.next());
                count++;
                metadata.rowRead();
            }

        } catch (ConnectorException e) {
            // On a failure the cached metadata and file queue are dropped and the iterator closed,
            // so a later call rebuilds its state from scratch.
            ConfigParser.removeCached(metadataStore, "metadata");
            ConfigParser.removeCached(metadataStore, "objectList");

            closeIterator(resultIterator);

            // On pages after the first, transient or stale errors are rethrown as a new exception
            // built from their description; all other errors are rethrown unchanged.
            if (pageNumber != 0 && (Errors.isTransient(e) || Errors.isStale(e))) {
                throw Errors.create(Errors.describe(e));
            }
            throw e;
        }

        // A metadata mismatch is logged at level 2 and does not fail the request.
        if (!metadata.isMatched()) {
            ConnectionLog logger = connection.getLogger();
            if (logger != null) {
                logger.write(2, LogCategory.MISC,
                        "Skipped parsing: '" + currentUri + "' as its metadata does not match metadata of: '" + metadata.getSampleUri() + "'");
            }
        }
        return count;
    }

    private ResultIterator createIterator() throws ConnectorException {
        requestParams.set("URI", currentUri);

        Request request = context.createRequest(new AvroSourceOperation(), requestParams);
        // The buffer holds five pages of rows, for example 25000 with the default page size of
        // 5000. The request uses one thread and a timeout taken from "Timeout", defaulting to 120.
        request.setBufferSize(pageSize * 5);
        request.setThreadCount(1);
        request.setTimeout(SettingsUtil.toInt(context.getValue("Timeout"), 120));

        ResultIterator resultIterator = new ResultIterator(request);
        metadataStore.put("ITERATOR", resultIterator);
        return resultIterator;
    }

    /**
     * Failures while closing are reported, not thrown, and the cache entry is removed either way,
     * so the next file starts with a fresh iterator.
     */
    private void closeIterator(ResultIterator resultIterator) {
        try {
            if (resultIterator != null) {
                resultIterator.close();
            }
        } catch (Exception e) {
            ConnectionLog.report(connection, e);
        }
        ConfigParser.removeCached(metadataStore, "ITERATOR");
    }

    private void loadState() throws ConnectorException {
        SqlQuery statement = (SqlQuery) context.getObject("query");

        // Metadata is built only when none is cached, so the select list and file set are read
        // once per query.
        metadata = (MetadataSet) ConfigParser.getCached(metadataStore, "metadata");

        if (metadata == null) {
            metadata = new MetadataSet();

            if (statement != null && statement.getQuery() != null && statement.getQuery().getSelectList() != null) {
                metadata.setColumns(statement.getQuery().getSelectedColumns());
            }

            if (aggregateFiles) {
                String tableName = AvroTableLister.defaultTableName(connection);
                // The file paths of all columns in the default table's schema are collected, and
                // the set removes repeats.
                ColumnInfo columnMetadata[] = ConfigParser.getTableSchema(context, null, null, tableName).getColumns();

                // select distinct file paths so we don't need to repeat them.
                HashSet<String> fileSet = new HashSet<String>();

                for (ColumnInfo column : columnMetadata) {
                    fileSet.add(column.getFilePath());
                }

                metadata.setFiles(fileSet);
            }

            ConfigParser.putCached(metadataStore, "metadata", metadata);
        }

        objectList = (Queue<String>) ConfigParser.getCached(metadataStore, "objectList");

        if (objectList == null) {
            objectList = new LinkedList<String>();

            if (aggregateFiles) {

                ArrayList<String> resourceUris = new ArrayList<String>();
                // Explicit _ResourceURI values from the query criteria limit which files are read;
                // collectValues is tried first and findValue is used when it finds none.
                if (statement != null && statement.getQuery() != null && statement.getQuery().getCriteria() != null) {
                    Criteria resources = statement.getQuery().getCriteria();
                    ConfigParser.collectValues(resources, resourceUris, "_ResourceURI");

                    if (resourceUris.size() == 0) {
                        String uri = ConfigParser.findValue(resources, "_ResourceURI");
                        if (!SettingsUtil.isNullOrEmpty(uri)) {
                            resourceUris.add(uri);
                        }
                    }
                }

                String metadataPath = connection.getProperty("MetadataDiscoveryURI");
                // The sample URI comes from MetadataDiscoveryURI resolved against the base URI; if
                // that is empty, the first listed file that passes the filter becomes the sample.
                metadataPath = UriResolver.resolve(metadataPath, UriResolver.getBaseUri(connection, requestParams));
                metadata.setSampleUri(metadataPath);

                for (String fileName : AvroSourceOperation.listAvroFiles(context, context.getParameters(), false)) {
                    if (resourceUris.size() > 0 && !SettingsUtil.containsString(resourceUris, fileName, true)) {
                        continue; // skip files if not in query
                    }
                    if (SettingsUtil.isNullOrEmpty(metadata.getSampleUri())) {
                        metadata.setSampleUri(fileName); // use the first file as sample
                    }
                    objectList.add(fileName);
                }
            } else {
                // Outside aggregate mode the queue holds one URI, taken from the table's
                // "other:uri" attribute; the table parameter is cleared when a Location attribute
                // is set.
                TableInfo tableMetadata = AvroTableLister.getTableMetadata(context);
                if (!SettingsUtil.isNullOrEmpty(tableMetadata.getAttribute("Location"))) {
                    this.requestParams.set("table", (String) null); // clear the table name
                }
                objectList.add(tableMetadata.getAttribute("other:uri"));
            }

            ConfigParser.putCached(metadataStore, "objectList", objectList);
        }
    }

    private void emitRow(OperationParams row) throws ConnectorException {
        OperationParams result = context.getOutput();

        HashMap columns = row.getColumns();
        ArrayList columnValues = row.getValues();

        if (this.hasResourceUriColumn) {
            if (this.resourceUriIndex == -1) {
                // The index is looked up once per file and reset when the file is dequeued.
                this.resourceUriIndex = (Integer) columns.get("_ResourceURI");
            }
            // Overwrites the row's _ResourceURI value with the URI of the file being read.
            columnValues.set(this.resourceUriIndex, this.currentUri);
        }

        result.setColumns(columns);
        result.setValues(columnValues);

        context.writeRow();
    }

    private void dequeueObject() {
        // Queue access is synchronized on the queue itself because the queue object is shared
        // through the cache.
        synchronized (objectList) {
            if (objectList.size() > 0) {
                objectList.poll();
            }
        }
    }

    private String peekNextUri() {
        synchronized (objectList) {
            if (objectList.size() > 0) {
                return this.objectList.peek();
            } else {
                return null;
            }
        }
    }

}
