/*
 * Loads the Avro data behind a source URI into an AvroTable, either in full or as a schema only,
 * and lists the Avro files a request matches. execute picks the table name and calls
 * loadAvroTable. loadAvroTable builds its request with buildRequest, then wires an AvroReader to a
 * streaming AvroStreamReader that feeds an AvroTableWriter. The download then pushes the data
 * through that chain into the table. listAvroFiles uses the same buildRequest to list matching
 * files and returns their paths with the URI's path prefix, and both methods stop the storage
 * source they open in a finally block.
 */
package CyvoRix;

import java.util.ArrayList;
import java.util.Iterator;

public class AvroSourceOperation implements Procedure {
    @Override
    public void execute(Context ctx) throws ConnectorException {
        Connection2 conn = (Connection2)ctx.getObject("connection");
        String uri = ctx.getValue("URI");
        String baseUri = UriResolver.getBaseUri(conn, null);
        // The namer takes the connection's table-naming option, and IncludeSubdirectories is
        // treated as false when the property is absent or unparsable.
        TableNamer namer = new TableNamer(AvroOptions.getTableNaming(conn), true, SettingsUtil.parseBoolean(conn.getProperty("IncludeSubdirectories"), false));
        String uriTableName = namer.getTableName(uri, baseUri);
        boolean aggregateFiles = conn.getBoolean("AggregateFiles", false);
        String tableName = ctx.getValue("table");
        // A caller-given table name is used only when files are not aggregated and the name is
        // non-empty; otherwise the URI-derived name wins, so with AggregateFiles on any "table"
        // value is ignored.
        if (aggregateFiles || SettingsUtil.isNullOrEmpty(tableName)) {
            tableName = uriTableName;
        }

        // describeOnly is false here, so rows are read and the _ResourceURI column can be added.
        loadAvroTable(ctx, ctx.getParameters(), uri, uriTableName, tableName, false);
    }

    /**
     * Copies the handler's parameters into a fresh set and overlays the connection's file
     * settings. It then appends "avro" to IncludeFiles, and replaces URI only when a non-empty one
     * is given, so a null uri keeps whatever URI the handler carried.
     */
    public static OperationParams buildRequest(Context ctx, OperationParams handler, String uri) throws ConnectorException {
        Connection2 conn = (Connection2)ctx.getObject("connection");
        OperationParams reqParams = ctx.newParams();
        SettingsUtil.copyParams(handler, reqParams, false);
        FileSourceSupport.applySettings(ctx, reqParams, conn);
        reqParams.set("IncludeFiles", SettingsUtil.appendToList(reqParams.get("IncludeFiles"), "avro"));
        if (!SettingsUtil.isNullOrEmpty(uri)) {
            reqParams.set("URI", uri);
        }

        return reqParams;
    }

    public static AvroTable loadAvroTable(Context ctx, OperationParams reqParams, String uri, String defaultName, String tableName, boolean describeOnly) throws ConnectorException {
        Connection2 conn = (Connection2)ctx.getObject("connection");
        // When only describing, the table name passed is null.
        AvroTable table = AvroTable.create(ctx, new AvroColumnReader(), defaultName, describeOnly ? null : tableName);
        // The _ResourceURI column is added only when the table is read, not only described, and
        // the connection asks for it.
        if (!describeOnly && AvroOptions.includeResourceUri(conn)) {
            table.addColumn(null, tableName, "_ResourceURI", false, null);
        }

        AvroReader reader = new AvroReader(ctx, buildRequest(ctx, reqParams, uri));
        MetadataSet ms = (MetadataSet)ConfigParser.getCached(ConfigParser.getCache(ctx), "metadata");
        // The same options object is later set back on the reader, so the reader and the sink
        // share one set of file options.
        FileOptions defaults = reader.getOptions() == null ? new FileOptions() : reader.getOptions();

        AvroTableWriter sink = new AvroTableWriter(table, ms, describeOnly, defaults);
        AvroStreamReader loader = new AvroStreamReader(sink);
        loader.setStreaming(true);
        // Sink and loader reference each other, and the reader hands its data to the loader, so
        // this wiring must be done before the download starts.
        sink.setReader(loader);
        reader.setHandler(loader);
        reader.setOptions(defaults);
        StorageSource source = null;

        try {
            source = reader.getSource();
            // The download drives the whole chain: data flows from the source through the loader
            // into the sink and so into the table returned below.
            source.download(new FileEntry(reader.getDirectory(), reader.getFileName()));
        } finally {
            // source stays null if getSource threw, so there is nothing to stop.
            if (source != null) {
                source.stop();
            }

        }

        return table;
    }

    @Override
    public String getName() {
        return null;
    }

    public static ArrayList<String> listAvroFiles(Context ctx, OperationParams handler, boolean autoinc) throws ConnectorException {
        Connection2 conn = (Connection2)ctx.getObject("connection");
        AvroReader reader = new AvroReader(ctx, buildRequest(ctx, handler, null));
        String dir = reader.getDirectory();
        String pathPrefix = FileSourceSupport.getPathPrefix(reader.getUri());
        StorageSource source = null;

        Object result;
        try {
            source = reader.getSource();
            ArrayList<FileEntry> entries;
            // With autoinc the source lists entries directly; otherwise the listing goes through
            // FileSourceSupport.listFiles.
            if (autoinc) {
                entries = source.listEntries(new FileEntry(dir, reader.getFileName()));
            } else {
                entries = FileSourceSupport.listFiles(source, new FileEntry(dir, reader.getFileName()));
            }

            // With nothing listed and a URI that names a single file, that file is the only result
            if (!entries.isEmpty() || FileSourceSupport.getEntryType(reader.getUri(), ctx, reader.getSettings()) != FileEntry.Type.FILE) {
                ArrayList<FileEntry> series = new ArrayList<FileEntry>();
                Iterator entryIterator = entries.iterator();

                while(entryIterator.hasNext()) {
                    FileEntry entry = (FileEntry)entryIterator.next();
                    // Directory entries are dropped; only files become results.
                    if (entry.isFile()) {
                        series.add(entry);
                    }
                }

                // An empty result is logged but not treated as an error, so the caller gets an
                // empty list.
                if (series.isEmpty()) {
                    ConnectionLog.log(conn, 2, LogCategory.NO_FILES_FOUND, "Directory specified in the URI does not contain any Avro files.");
                }

                ArrayList<String> names = new ArrayList<String>();
                Iterator seriesIterator = series.iterator();

                while(seriesIterator.hasNext()) {
                    FileEntry entry = (FileEntry)seriesIterator.next();
                    String relativePath = SettingsUtil.normalizePath(entry.getPath());
                    // A path not already starting with the prefix gets it prepended, e.g. prefix
                    // "data/" and path "x.avro" give "data/x.avro".
                    if (!SettingsUtil.startsWith(relativePath, pathPrefix, true)) {
                        relativePath = pathPrefix + relativePath;
                    }

                    names.add(relativePath);
                }

                result = names;
                return (ArrayList)result;
            }

            // The URI names a single file that the listing did not return, so the URI itself is
            // the one result.
            result = new ArrayList();
            ((ArrayList)result).add(reader.getUri());
        } finally {
            if (source != null) {
                source.stop();
            }

        }

        return (ArrayList)result;
    }
}
