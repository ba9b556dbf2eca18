package CyvoRix;

/**
 * {@link StreamBase} with byte content
 */
public interface BinaryStream extends StreamBase 
{
  /**
   * Byte content of the stream.
   */
  byte [] getBytes();
  void setBytes(byte [] bytes);
}
