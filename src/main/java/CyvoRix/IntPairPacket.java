/*
 * A type-2 message whose body is an int followed by one byte. encode writes both and sets the type
 * before delegating to Message, and decode reverses that.
 */
package CyvoRix;

class IntPairPacket extends Message
{
  private int value;
  private int flag;
  
  public IntPairPacket()
  {
    this.value = 0;
    this.flag = 0;
  }
  
  @Override
  public byte[] encode()
  {
    Encoder encoder = new Encoder();
    encoder.writeInt(this.value);
    encoder.writeByte((byte)this.flag);
    
    setMessageType(2);
    setBody(encoder.toByteArray());
    
    return super.encode();
  }
  
  @Override
  public void decode(byte[] data)
  {
    super.decode(data);
    
    Encoder encoder = new Encoder(getBody());
    this.value = encoder.readInt();
    // Masking makes flag 0..255, and encode keeps only the low 8 bits, so a flag of 300
    // round-trips as 44.
    this.flag = (encoder.readByte() & 0xFF);
  }
}
