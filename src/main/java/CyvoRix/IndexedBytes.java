package CyvoRix;

/*
 * Pairs a row index with its raw data.
 */
class IndexedBytes {
	/*
	 * The index of the row.
	 */
	public int index = -1;

	/*
	 * The raw data.
	 */
	public byte[] data = CoreConstants.EMPTY_BYTES;

	/*
	 * Empty constructor
	 */
	public IndexedBytes() {
	}

	/*
	 * Constructor
	 */
	public IndexedBytes(int index, byte[] data) {
		// The array is kept by reference; later changes by the caller show here.
		this.index = index;
		this.data = data;
	}

}
