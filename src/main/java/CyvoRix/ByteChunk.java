/*
 * Pairs a column index and offset, both -1 until set, with a byte buffer.
 */
package CyvoRix;

class ByteChunk
{
  public int columnIndex = -1;
  public int offset = -1;
  public ByteBuilder buffer = new ByteBuilder();
  public byte[] emptyBytes = CoreConstants.EMPTY_BYTES;

  public ByteChunk()
  {
  }

  public ByteChunk(int columnIndex, byte[] value)
  {
    this.columnIndex = columnIndex;
    this.buffer.appendAll(value);
  }
}
