package CyvoRix;

import java.util.List;
import java.util.Set;
import org.apache.avro.Schema;

/** The state of one SELECT across its pages: the selected columns, the files and sample its rows follow, whether the file in hand matches, and the rows read. */
public class MetadataSet {
	private List<String> columns;
	private Set<String> files;
	private String sampleUri;
	private Schema sample;
	private boolean matched = true;
	private long rowsRead;

	/** The selected columns; null for all. */
	public void setColumns(List<String> columns) {
		this.columns = columns;
	}

	public List<String> getColumns() {
		return columns;
	}

	public void setFiles(Set<String> files) {
		this.files = files;
	}

	public void setSampleUri(String uri) {
		this.sampleUri = uri;
	}

	public String getSampleUri() {
		return sampleUri;
	}

	/**
	 * Whether a file's schema matches: a file of the known set always does; otherwise its fields
	 * must be those of the first schema seen.
	 */
	public synchronized boolean match(Schema schema, String uri) {
		if (sample == null)
			sample = schema;
		matched = (files != null && files.contains(uri)) || sample.getFields().equals(schema.getFields());
		return matched;
	}

	public boolean isMatched() {
		return matched;
	}

	public boolean canContinue() {
		return matched;
	}

	public void rowRead() {
		rowsRead++;
	}
}
