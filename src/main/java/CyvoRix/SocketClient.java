package CyvoRix;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * TCP client: connects to the remote host and port, sends bytes, and hands the bytes it receives
 * to onData on a reader thread; a failed connect or read is reported to onEvent.
 */
abstract class SocketClient {

  private Socket socket = null;
  private String remoteHost = "";
  private int remotePort = 0;
  private String localHost = null;
  private int localPort = 0;
  private int timeout = 0;
  private int linger = -1;

  public SocketClient(Object owner, Object handler) {
  }

  public abstract void onStatus(int code, String message);

  public abstract void onData(byte[] data, boolean last);

  public abstract void onEvent(int code, String message);

  /** Called once a connection is made, to send what was kept while not connected. */
  public abstract void flushBuffer();

  public void setStatus(int code) {
    onStatus(code, code == 0 ? "OK" : "Status " + code);
  }

  public boolean isConnected() {
    return socket != null && !socket.isClosed();
  }

  public String getRemoteHost() {
    return remoteHost;
  }

  public void setRemoteHost(String remoteHost) {
    this.remoteHost = remoteHost;
  }

  public int getRemotePort() {
    return remotePort;
  }

  public void setRemotePort(int remotePort) {
    this.remotePort = remotePort;
  }

  public void configureLocal(String host) {
    this.localHost = host;
  }

  public void configureLocal(int port) {
    this.localPort = port;
  }

  /** Connect timeout in seconds; 0 waits without limit. */
  public void setTimeout(int timeout) {
    this.timeout = timeout;
  }

  /** Seconds to linger on close; 0 resets the connection when it closes. */
  public void setLinger(int linger) {
    this.linger = linger;
  }

  public void setConnected(boolean connected) {
    if (!connected) {
      Socket old = socket;
      socket = null;
      close(old);
    } else if (!isConnected()) {
      Socket s = new Socket();
      try {
        if (linger >= 0) {
          s.setSoLinger(true, linger);
        }
        s.bind(localHost == null || localHost.isEmpty() ? new InetSocketAddress(localPort) : new InetSocketAddress(localHost, localPort));
        s.connect(new InetSocketAddress(remoteHost, remotePort), timeout * 1000);
      } catch (IOException e) {
        close(s);
        onEvent(1, "Cannot connect to " + remoteHost + ":" + remotePort + ": " + e.getMessage());
        return;
      }
      socket = s;
      Thread reader = new Thread(() -> read(s), "SocketClient " + remoteHost + ":" + remotePort);
      reader.setDaemon(true);
      reader.start();
      setStatus(0);
      flushBuffer();
    }
  }

  private void read(Socket s) {
    byte[] chunk = new byte[8192];
    try {
      InputStream in = s.getInputStream();
      for (int n; (n = in.read(chunk)) >= 0; ) {
        onData(Arrays.copyOf(chunk, n), false);
      }
      onData(CoreConstants.EMPTY_BYTES, true);
    } catch (IOException e) {
      if (s == socket) {
        onEvent(2, e.getMessage());
      }
    }
    close(s);
  }

  public void send(byte[] data, int offset, int length) {
    try {
      socket.getOutputStream().write(data, offset, length);
    } catch (IOException e) {
      throw new CodedException(3, e.getMessage());
    }
  }

  public void sendBytes(byte[] data) {
    send(data, 0, data.length);
  }

  private static void close(Socket s) {
    try {
      if (s != null) {
        s.close();
      }
    } catch (IOException e) {
      // already closed
    }
  }
}
