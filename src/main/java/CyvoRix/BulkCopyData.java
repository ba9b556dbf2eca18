package CyvoRix;

/** A chunk of rows for a bulk copy, with the provider's settings. */
public class BulkCopyData {
	public final RowSet rows;
	public final InsertOptions settings;

	public BulkCopyData(RowSet rows, InsertOptions settings) {
		this.rows = rows;
		this.settings = settings;
	}
}
