package CyvoRix;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/** Socket and file operations that depend on the platform. */
public interface PlatformSupport {
	boolean isMulticast(DatagramSocket udpSocket);

	void setReceiveBuffer(Socket socket, int bufSize) throws SocketException;

	void setSendBuffer(Socket socket, int bufSize) throws SocketException;

	DatagramSocket createDatagramSocket(InetAddress localAddr, int localPort, boolean reuseAddress) throws IOException;

	void connectSocket(DatagramSocket socket, InetAddress remoteAddr, int remotePort);

	void setSocketReceiveSize(DatagramSocket socket, int size) throws SocketException;

	void setSocketSendSize(DatagramSocket socket, int size) throws SocketException;

	/** Sets the packet's data to a copy of sourceLength bytes of input from sourceIndex. */
	void setPacketData(DatagramPacket packet, byte[] input, int sourceIndex, int sourceLength);

	/** A file in the current folder that does not exist yet. */
	File createTempFile() throws CodedException;

	/** A file in dir (the current folder if dir does not exist) that does not exist yet. */
	File createTempFileIn(String dir) throws CodedException;

	File[] listRoots();

	/** The file cut to its first offset bytes (emptied at 0), opened for writing at offset. */
	RandomAccessFile openAtOffset(String fileName, long offset) throws IOException;
}
