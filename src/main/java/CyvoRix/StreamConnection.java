package CyvoRix;

/** Where a RecordStreamHandler connects, and the receiver of the whole records it splits out. */
interface StreamConnection {
  String getHost();

  int getPort();

  String getLocalHost();

  int getLocalPort();

  /** Connect timeout in seconds; 0 waits without limit. */
  int getTimeout();

  void dataReceived(byte[] record, String host, int port);
}
