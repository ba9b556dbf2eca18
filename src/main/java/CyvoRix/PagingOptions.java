/*
 * Carries six paging integers (offset, limit, startRow, endRow, maxRows, totalRows) as a message
 * of type 4. A value of -1 means unset, and encode writes only set fields as key-and-int pairs
 * with keys 1 to 6. decode reads such pairs from the body until none remain.
 */
package CyvoRix;

/**
 * The protocol payload for passing metadata related to paging.
 */
class PagingOptions extends Message {

	private int offset;

	private int limit;

	private int startRow;

	private int endRow;

	private int maxRows;

	private int totalRows;

	/**
	 * Every field starts at -1, so a new instance encodes an empty body.
	 */
	public PagingOptions() {
		this.offset = -1;
		this.limit = -1;
		this.startRow = -1;
		this.endRow = -1;
		this.maxRows = -1;
		this.totalRows = -1;
	}

	public int getOffset() {
		return this.offset;
	}

	public int getLimit() {
		return this.limit;
	}

	public int getStartRow() {
		return this.startRow;
	}

	public int getEndRow() {
		return this.endRow;
	}

	public int getMaxRows() {
		return this.maxRows;
	}

	public int getTotalRows() {
		return this.totalRows;
	}

	public void setStartRow(int startRow) {
		this.startRow = startRow;
	}

	public void setEndRow(int endRow) {
		this.endRow = endRow;
	}

	/**
	 * Tests only the lowest bit of the message flags.
	 */
	public boolean isFlagSet() {
		return (getFlags() & 0x00000001) == 1;
	}

	public void setFlag() {
		setFlags(getFlags() | 0x00000001);
	}

	@Override
	public byte[] encode() {
		Encoder that = new Encoder();
		// Since -1 marks an unset field, a real value of -1 is never sent.
		if (this.offset != -1) {
			that.writeKey(1);
			that.writeInt(this.offset);
		}
		if (this.limit != -1) {
			that.writeKey(2);
			that.writeInt(this.limit);
		}
		if (this.startRow != -1) {
			that.writeKey(3);
			that.writeInt(this.startRow);
		}
		if (this.endRow != -1) {
			that.writeKey(4);
			that.writeInt(this.endRow);
		}
		if (this.maxRows != -1) {
			that.writeKey(5);
			that.writeInt(this.maxRows);
		}
		if (this.totalRows != -1) {
			that.writeKey(6);
			that.writeInt(this.totalRows);
		}
		// The message type and body are set before the base class frames the message.
		setMessageType(4);
		setBody(that.toByteArray());
		return super.encode();
	}

	@Override
	public void decode(byte[] data) {
		// The base class decodes first so that getBody returns this message's payload.
		super.decode(data);
		Encoder that = new Encoder(getBody());
		while (that.remaining() > 0) {
			int key = that.readKey();
			switch (key) {
			case 1:
				this.offset = that.readInt();
				break;
			case 2:
				this.limit = that.readInt();
				break;
			case 3:
				this.startRow = that.readInt();
				break;
			case 4:
				this.endRow = that.readInt();
				break;
			case 5:
				this.maxRows = that.readInt();
				break;
			case 6:
				this.totalRows = that.readInt();
				break;

			default:
				// An unknown key's value is still read so that the following pairs stay aligned.
				that.readInt();
			}
		}
	}
}
