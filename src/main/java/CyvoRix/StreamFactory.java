/*
 * Wraps raw stream objects or file paths in StreamWrapper instances. The boolean overloads send
 * output requests to the OutputStream branch and input requests to the InputStream branch. Each
 * branch buffers the given stream unless it is already buffered. Both branches return null when
 * the object is null or its kind does not match the requested StreamType. A STRING_BUFFER_STREAM
 * request yields a new StringBufferStream whatever object is passed. The file overloads open a
 * wrapper directly on an absolute path.
 */
package CyvoRix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamFactory
{
    public static StreamWrapper createStream(Object stream, boolean isOutputStream)
    {
        // -1 means no explicit buffer size, so the SeekableInputStream constructor without a size
        // is used.
        return createStream(stream, isOutputStream, -1);
    }
    public static StreamWrapper createStream(Object stream, boolean isOutputStream, int bufferSize)
    {
        if(isOutputStream)
        {
            // For output the bufferSize is ignored; the two-argument overload takes no size.
            return createStream(stream, StreamType.OUT_STREAM);
        }
        else
        {
           return createStream(stream, StreamType.IN_STREAM, bufferSize);
        }
    }
    public static StreamWrapper createStream(Object stream, StreamType streamType, int bufferSize)
    {
        StreamWrapper streamWrapper = null;
        
        // Null input returns null rather than throwing.
        if(stream == null)
        {
            return streamWrapper;
        }
        
        if(stream instanceof InputStream)
        {
            BufferedInputStream sourceStream = null;
            // Example: a plain FileInputStream with bufferSize -1 is wrapped in a new
            // BufferedInputStream and then in SeekableInputStream(sourceStream). An existing
            // BufferedInputStream is used as is.
            if(stream instanceof BufferedInputStream)
            {
                sourceStream = (BufferedInputStream)stream;
            }
            else
            {
                sourceStream = new BufferedInputStream((InputStream)stream);
            }
            
            if(bufferSize == -1)
            {
                // Any streamType other than IN_STREAM leaves the result null, even for a valid
                // InputStream.
                if(streamType == StreamType.IN_STREAM)
                {
                    streamWrapper = new SeekableInputStream(sourceStream);
                }
            }
            else
            {
                if(streamType == StreamType.IN_STREAM)
                {
                    streamWrapper = new SeekableInputStream(sourceStream, bufferSize);
                }
            }
        }
        return streamWrapper;
    }
    public static StreamWrapper createStream(Object stream, StreamType streamType)
    {
        StreamWrapper streamWrapper = null;
        if(stream != null && stream instanceof OutputStream)
        {
            BufferedOutputStream sourceStream = null;
            if(stream instanceof BufferedOutputStream)
            {
                sourceStream = (BufferedOutputStream)stream;
            }
            else
            {
                sourceStream = new BufferedOutputStream((OutputStream) stream);
            }
            
            if(streamType == StreamType.OUT_STREAM)
            {
                streamWrapper = new OutputStreamWrapper(sourceStream);
            }
        }
        
        // Checked after the OutputStream branch, so this type replaces any wrapper built above,
        // and a null stream still gets a StringBufferStream.
        if(streamType == StreamType.STRING_BUFFER_STREAM)
        {
            streamWrapper = new StringBufferStream(); 
        }
        return streamWrapper;
    }
    public static StreamWrapper createFileStream(String absolutePath, boolean isOutputStream) throws FileNotFoundException
    {
        // Output ignores bufferSize in both file overloads; only the input side is sized.
        return (isOutputStream) ? new OutputStreamWrapper(absolutePath) : new SeekableInputStream(absolutePath);
    }
    public static StreamWrapper createFileStream(String absolutePath, boolean isOutputStream, int bufferSize) throws FileNotFoundException
    {
        return (isOutputStream) ? new OutputStreamWrapper(absolutePath) : new SeekableInputStream(absolutePath, bufferSize);
    }
}
