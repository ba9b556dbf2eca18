package CyvoRix;

import java.io.ByteArrayOutputStream;

/** A growable byte buffer. */
public class ByteBuilder extends ByteArrayOutputStream {

  public ByteBuilder() {
  }

  public void append(byte b) {
    write(b);
  }

  public void appendAll(byte[] bytes) {
    write(bytes, 0, bytes.length);
  }

  public void appendRange(byte[] bytes, int offset, int length) {
    write(bytes, offset, length);
  }

  /** Removes the bytes from index start up to, not including, index end. */
  public void removeRange(int start, int end) {
    System.arraycopy(buf, end, buf, start, count - end);
    count -= end - start;
  }

  public void clear() {
    reset();
  }

  public int length() {
    return count;
  }
}
