package CyvoRix;

/** How rows are inserted: rows per batch (0 for one batch), the bulk copy mode (0 for none) and its options, and whether in one transaction. */
public class InsertOptions {
	public int batchSize;
	public int bulkCopyMode;
	public String bulkCopyOptions;
	public boolean transactional;

	public InsertOptions copy() {
		InsertOptions o = new InsertOptions();
		o.batchSize = batchSize;
		o.bulkCopyMode = bulkCopyMode;
		o.bulkCopyOptions = bulkCopyOptions;
		o.transactional = transactional;
		return o;
	}
}
