/*
 * Plain-Java PlatformSupport in which most socket tuning hooks do nothing, multicast is reported
 * false and no roots are listed. The working methods bind UDP sockets, copy packet payloads, pick
 * unused temporary file names and prepare a file for writing from a byte offset. Temporary names
 * come from the current thread's hash code plus a counter, while openAtOffset uses the static
 * s_count to name its scratch copies.
 */
package CyvoRix;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * Provides basic support for Socket and File operations. 
 */
public class SocketFileSupport implements PlatformSupport
{
    /**
     * Appended to the file name so each scratch copy in openAtOffset gets a distinct name; shared
     * by all instances and never reset.
     */
    static int s_count = 0;
  
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isMulticast(DatagramSocket udpSocket)
    {
        return false;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setReceiveBuffer(Socket socket, int bufSize) throws SocketException
    {
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setSendBuffer(Socket socket, int bufSize) throws SocketException
    {
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public DatagramSocket createDatagramSocket(InetAddress localAddr, int localPort, boolean reuseAddress) throws IOException
    {
        return new DatagramSocket(localPort, localAddr);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void connectSocket(DatagramSocket socket, InetAddress remoteAddr, int remotePort) throws IllegalArgumentException, SecurityException
    {
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setSocketReceiveSize(DatagramSocket socket, int size) throws SocketException
    {
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public void setSocketSendSize(DatagramSocket socket, int size) throws SocketException
    {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPacketData(DatagramPacket packet, byte[] input, int sourceIndex, int sourceLength)
    {
        // Copies the slice into a new array so the packet does not share the caller's buffer;
        // sourceIndex 2 and sourceLength 3 copy input[2] through input[4].
        byte[] targetBuf = new byte[sourceLength];
        System.arraycopy(input, sourceIndex, targetBuf, 0, sourceLength);
        packet.setData(targetBuf);
        packet.setLength(sourceLength);
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public File createTempFile() throws CodedException
    {
        // Only a name is chosen, nothing is created on disk; with a hash of 42 the candidates are
        // ipw420.tmp, ipw421.tmp and so on, in the working directory.
        int tHash = Thread.currentThread().hashCode();
        File tempFile = new File("ipw" + tHash + "0.tmp");
        int i = 1;
        while (tempFile.exists())
        {
            // Suffixes 0 through 9999 are tried; if all of them exist, code 285 is thrown.
            if (i == 10000)
                throw new CodedException(285, "Could not create temporary file.");
            
            tempFile = new File("ipw" + tHash + "" + i + ".tmp");
            i++;
        }
        
        return tempFile;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public File createTempFileIn(String dir) throws CodedException
    {
        int tHash = Thread.currentThread().hashCode();
        String fixedDir = normalizeDirectory(dir);
        File tempFile = new File(fixedDir + "ipw" + tHash + "0.tmp");
        int i = 1;
        while (tempFile.exists())
        {
            if (i == 10000)
                throw new CodedException(285, "Could not create temporary file.");
            
            tempFile = new File(fixedDir + "ipw" + tHash + "" + i + ".tmp");
            i++;
        }
        return tempFile;
    }
    
    private String normalizeDirectory(String dir) throws CodedException
    {
        // Returns the directory with a trailing slash only when it exists; a null, empty or
        // missing directory gives an empty prefix, placing the file in the working directory.
        if(dir != null && dir.length() > 0)
        {
            if(!dir.endsWith("/"))
                dir += "/";
            
            File nf = new File(dir);
            if(nf.exists())
                return dir;
        }
            
        return "";
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public File[] listRoots()
    {
        return new File[0];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RandomAccessFile openAtOffset(String fileName, long offset) throws IOException
    {
        File f = new File(fileName);
        // Offset zero means a fresh file: any existing one is deleted before opening.
        if(offset == 0)
        {
            if(f.exists())
                f.delete();
            
            return new RandomAccessFile(fileName, "rw");
        }
        
        if(f.exists())
        {
            // keep only the first offset bytes of the existing file
            File arc = new File(fileName + (s_count++));
            // Renaming frees the original name for the new file; the renamed copy is the source of
            // the bytes and is deleted once copying ends.
            f.renameTo(arc);
            FileInputStream fis = new FileInputStream(arc);
            FileOutputStream fos = new FileOutputStream(fileName);
            byte[] buf = new byte[4096];
            int rd = 0;
            long total = 0;
            while((rd = fis.read(buf)) != -1)
            {
                // With offset 5000 and full 4096-byte reads, the first read is written whole and
                // the second writes only 904 bytes before stopping; a file shorter than offset is
                // copied entirely.
                boolean end = total + rd >= offset;
                long wr = end ? offset - total : rd;
                fos.write(buf, 0, (int)wr);

                if(end)
                    break;

                total += rd;
            }

            fos.close();
            fis.close();
            arc.delete();
        }

        RandomAccessFile raf = new RandomAccessFile(fileName, "rw");
        // Seeking past the end is allowed, so a missing or short file still yields a handle
        // positioned at offset; later writes extend it.
        raf.seek(offset);
        return raf;
        
    }
}
