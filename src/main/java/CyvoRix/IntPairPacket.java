package CyvoRix;

/**
 * Encodes an int followed by one byte as a type-2 message.
 */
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
  public byte[] toBytes()
  {
    Encoder encoder = new Encoder();
    encoder.writeInt(this.value);
    encoder.writeByte((byte)this.flag);
    
    setType(2);
    setPayload(encoder.toByteArray());
    
    return super.toBytes();
  }
  
  @Override
  public void fromBytes(byte[] data)
  {
    super.fromBytes(data);
    
    Encoder encoder = new Encoder(getPayload());
    this.value = encoder.readInt();
    // Masking keeps the flag in the range 0-255 rather than a negative value.
    this.flag = (encoder.readByte() & 0xFF);
  }
}
