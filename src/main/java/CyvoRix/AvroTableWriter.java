package CyvoRix;

import org.apache.avro.Schema;
import org.apache.avro.generic.GenericRecord;

/** Puts what an AvroStreamReader reads into an AvroTable: the schema's columns, then the rows of a file whose metadata matches (none when only described). */
public class AvroTableWriter {
	private final AvroTable table;
	private final MetadataSet metadata;
	private final boolean describeOnly;
	private AvroStreamReader reader;
	private String uri;

	public AvroTableWriter(AvroTable table, MetadataSet metadata, boolean describeOnly, FileOptions options) {
		this.table = table;
		this.metadata = metadata;
		this.describeOnly = describeOnly;
	}

	public void setReader(AvroStreamReader reader) {
		this.reader = reader;
	}

	public void setSchema(Schema schema, String uri) {
		this.uri = uri;
		table.addColumns(schema);
		if (describeOnly || (metadata != null && !metadata.match(schema, uri)))
			reader.stop();
	}

	public void writeRecord(GenericRecord record) {
		table.writeRow(record, uri, metadata == null ? null : metadata.getColumns());
	}
}
