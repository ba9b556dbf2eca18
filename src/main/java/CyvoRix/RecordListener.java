/*
 * Callbacks for coded events and for bytes received from a host and port.
 */
package CyvoRix;

public interface RecordListener {
  void onEvent(int code, String message);

  void deliverRecords(byte[] data, String host, int port);
}
