package CyvoRix;

/**
 * {@link StreamWrapper} with byte content
 */
public interface BinaryStream extends StreamWrapper 
{
  /**
   * Byte content of the stream.
   */
  byte [] getBytes();
  void setBytes(byte [] bytes);
}
