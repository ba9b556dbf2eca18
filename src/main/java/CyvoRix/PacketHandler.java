/*
 * A callback interface for named, text, label, index, binary-chunk and close events, on top of
 * what Logger2 declares.
 */
package CyvoRix;

public abstract interface PacketHandler
  extends Logger2
{
  public abstract void onNamedEvent(String name, int code, String value);
  
  public abstract void onTextEvent(int code, String text);
  
  public abstract void onLabelEvent(int code, String label);
  
  public abstract void onIndexEvent(int index);
  
  public abstract void onBinaryEvent(int channel, long offset, int length, byte[] data);
  
  public abstract void onCloseEvent(int code);
}
