package CyvoRix;

import java.io.IOException;
import java.io.InputStream;
import org.apache.avro.file.DataFileStream;
import org.apache.avro.generic.GenericDatumReader;
import org.apache.avro.generic.GenericRecord;

/** Reads an Avro file as a storage downloads it, handing its schema and then (when streaming) its records to a writer. */
public class AvroStreamReader {
	private final AvroTableWriter sink;
	private boolean streaming;
	private volatile boolean stopped;

	public AvroStreamReader(AvroTableWriter sink) {
		this.sink = sink;
	}

	/** Whether the records are read; without streaming only the schema is. */
	public void setStreaming(boolean streaming) {
		this.streaming = streaming;
	}

	/** Stops reading the current file after the record in hand. */
	public void stop() {
		stopped = true;
	}

	public void load(InputStream in, String uri) throws ConnectorException {
		stopped = false;
		try (DataFileStream<GenericRecord> records = new DataFileStream<GenericRecord>(in, new GenericDatumReader<GenericRecord>())) {
			sink.setSchema(records.getSchema(), uri);
			while (streaming && !stopped && records.hasNext())
				sink.writeRecord(records.next());
		} catch (IOException | org.apache.avro.AvroRuntimeException e) {
			throw Errors.error(ErrorCategory.DATA_SOURCE, "Unable to read the Avro file {0}: {1}", uri, SettingsUtil.getMessage(e));
		}
	}
}
