/*
 * Sends and receives length-prefixed records over a socket whose target comes from the
 * StreamConnection. Outgoing data gets a four-byte length header and is sent at once if connected;
 * otherwise it is queued until flushBuffer runs. A change of remote host or port forces a
 * reconnect first. Incoming bytes from onData are gathered per host:port and split into whole
 * records, each passed to connection.dataReceived. Events go to the owner when it is a
 * StatusListener.
 */
package CyvoRix;

import java.util.Arrays;
import java.util.Hashtable;

class RecordStreamHandler extends SocketClient implements RecordListener {

  private StreamConnection connection = null;
  private StatusListener listener = null;
  /**
   * Holds partial incoming data per "host:port" key; every setActive call replaces it with an
   * empty table, discarding unfinished records.
   */
  private Hashtable bufferMap = new Hashtable();
  private boolean active = false;
  private ByteBuilder buffer = new ByteBuilder();
  /**
   * When set, connecting goes through resetState, which zeroes linger and timeout, instead of
   * applyState.
   */
  private boolean resetOnError = false;

  public RecordStreamHandler(Object owner, Object handler, StreamConnection connection) {
    super(null, handler);
    this.connection = connection;
    if(owner instanceof StatusListener) {
      this.listener = (StatusListener)owner;
    }

  }

  public void setResetOnError(boolean resetOnError) {
    this.resetOnError = resetOnError;
  }

  public boolean getActive() {
    return this.active;
  }

  /**
   * Requesting active while already active throws code 104; any accepted call drops buffered
   * partial records, and deactivating disconnects.
   */
  public void setActive(boolean active) {
    if(this.getActive() && active) {
      throw new CodedException(104, "Control is already Active.");
    } else {
      this.active = active;
      this.bufferMap = new Hashtable();
      if(!active) {
        this.applyState(false);
      }

    }
  }

  public void writeBytes(byte[] data, int length) throws CodedException {
    if(data != null && length != 0) {
      // each record is sent with a 4-byte length prefix
      byte[] header = ByteUtil.intToBytes(length);
      byte[] packet = ByteUtil.concat(header, data);
      // Counts the header so that send and append cover it: a 10-byte record goes out as 14 bytes.
      length += 4;
      String host = this.connection.getHost();
      int port = this.connection.getPort();
      this.setStatus(0);
      if(this.isConnected()) {
        // A target that differs from the open connection means disconnect, retarget, then
        // reconnect.
        if(!this.getRemoteHost().equals(host) || this.getRemotePort() != port) {
          this.applyState(false);
          this.setRemoteHost(host);
          this.setRemotePort(port);
          if(this.resetOnError) {
            this.resetState();
          } else {
            this.applyState(true);
          }
        }
      } else {
        this.configureLocal(this.connection.getLocalHost());
        this.configureLocal(this.connection.getLocalPort());
        this.setRemoteHost(host);
        this.setRemotePort(port);
        if(this.resetOnError) {
          this.resetState();
        } else {
          this.applyState(true);
        }
      }

      // Re-checked because the connect step above may leave the socket unconnected, in which case
      // the packet waits in buffer.
      if(this.isConnected()) {
        this.send(packet, 0, length);
      } else {
        this.buffer.appendRange(packet, 0, length);
      }

    }
  }

  private void applyState(boolean connected) {
    this.setTimeout(this.connection.getTimeout());
    this.setConnected(connected);
  }

  private void resetState() {
    this.setLinger(0);
    this.setTimeout(0);
    this.setConnected(true);
  }

  public void deliverRecords(byte[] data, String host, int port) {
    String key = host + ":" + port;
    ByteBuilder pending = null;
    if(!this.bufferMap.containsKey(key)) {
      pending = new ByteBuilder();
      HashtableUtil.put(this.bufferMap, key, pending);
    } else {
      pending = (ByteBuilder)HashtableUtil.get(this.bufferMap, key);
    }

    pending.appendAll(data);
    byte[] received = pending.toByteArray();
    // Loops while a full header is present. With prefix 6 and 10 bytes buffered, one 6-byte record
    // is delivered and the buffer empties; with only 7 bytes it waits for more.
    while(received.length >= 4) {
      int recordLength = ByteUtil.toInt(received, 0, 4);
      // A negative length cannot be framed, so everything pending from that sender is discarded.
      if(recordLength < 0) {
        pending.clear();
        break;
      }

      if(received.length - 4 < recordLength) {
        break;
      }

      this.connection.dataReceived(Arrays.copyOfRange(received, 4, 4 + recordLength), host, port);
      pending.removeRange(0, 4 + recordLength);
      received = pending.toByteArray();
    }

  }

  @Override
  public void onStatus(int code, String message) {
    if(code == 0) {
      this.setTimeout(this.connection.getTimeout());
    }

  }

  @Override
  public void onData(byte[] data, boolean last) {
    this.deliverRecords(data, this.getRemoteHost(), this.getRemotePort());
  }

  @Override
  public void onEvent(int code, String message) {
    this.listener.reportMessage(code, message);
  }

  @Override
  public void flushBuffer() {
    if(this.buffer != null && this.buffer.length() > 0) {
      this.sendBytes(this.buffer.toByteArray());
      this.buffer.clear();
    }

  }
}
