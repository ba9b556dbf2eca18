package CyvoRix;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * <p>Decompresses a compressed archive, given as a stream, a file or a byte array, and stores the result in a file.</p>
 *
 * <p>Information about an archive can be obtained by calling {@link #prepare} before {@link #extract}.</p>
 */
public class FileDecompressor extends ArchiveBase implements DataSink
{
	private int position = 0;

	private boolean initialized = false;

	private CompressedInputStream zipStream = null;

	protected String outputDirectory = "";

	private int mode = 0;
	
	private InputStream inputStream = null;
	private byte[] inputBytes = null;
	
	private byte[] defaultBuffer = EMPTY_BYTES;

	private boolean suggestCompressedName = false;
	private String fileComment = "";
	private String uncompressedName = "";
	private String uncompressedPath = "";
	private long uncompressedSize = 0L;

	/**
	 * The creator receives progress events only if it implements ProgressListener.
	 */
	public FileDecompressor(Object creator, Object peer) 
	{
		super(peer);		

		if (creator instanceof ProgressListener) {
			listener = (ProgressListener) creator;
		}		
	}

	////////////////////////////////////////////////////////

	/**
	 * Use this method to write compressed data directly to this component.
	 * @param data The compressed data.
	 */
	@Override
	public void write(byte[] data, int eid, int length)
	{
		receive(data, length, archiveFile, bytesProcessed);
	}

	/**
	 * The name of a file in an archive's directory tree, without the path.
	 * @param suggestedName the name of the uncompressed file.
	 */
	public void setUncompressedName(String suggestedName) throws CodedException
	{
		if (isBusy())
			raiseError(125, "Component is busy.");

		uncompressedName = normalizeName(suggestedName);
	}

	
	/**
	 * The path of the uncompressed file.
	 * @return the path of the uncompressed file.
	 */
	public String getUncompressedPath()
	{
	  return uncompressedPath;
	}

	/**
	 * The path of the uncompressed file.
	 * @param suggestedPath the path of the uncompressed file.
	 */
	public void setUncompressedPath(String suggestedPath) throws CodedException
	{
		// Like setUncompressedName, rejects changes while extracting.
		if (isBusy())
			raiseError(125, "Component is busy.");

		uncompressedPath = normalizePath(suggestedPath);
	}

	/**
	 * Returns the current size of the uncompressed file.
	 * @return the size of the uncompressed file.
	 */
	public long getUncompressedSize()
	{
		// Before prepare, or after an extraction, the size comes from the file on disk, and is -1
		// if that file does not exist.
		if (initialized && zipStream != null)
		{
			return zipStream.getUncompressedCount();
		}
		else
		{
			File unzippedFile = new File(getUncompressedPath());
			if (unzippedFile.exists())
				return unzippedFile.length();
			else
				return -1L;
		}
	}

	/**
	 * Specifies whether or not to stream to a file on disk.
	 * <p>Possible values are: 0 (extract, default) and 1 (decompress to file).
	 * <p>Mode 1 streams compressed data directly to a file on disk named by the {@link #setOutputDirectory OutputDirectory}
	 * and {@link #setUncompressedPath UncompressedPath} properties.</p>
	 */
	public void setMode(int mode)
	{
		// Values other than 0 and 1 are ignored and the current mode is kept.
		if (mode == 0 || mode == 1)
		{
			this.mode = mode;
		}
	}

	/**
	 * Opens the source only once. A stream takes priority over a file, and a file over bytes. With
	 * no source, zipStream stays null.
	 */
	final private void openStream() 
	{
		if (zipStream != null) {
			return;
		}

		try { 
			if (archiveStream != null) {
			  zipStream = new CompressedInputStream(this.archiveStream);
			  zipStream.setCloseUnderlying(this.closeArchiveStream);
			} else if (archiveFile.length() > 0) {
			  zipStream = new CompressedInputStream(new FileInputStream(archiveFile));
			} else if (inputBytes != null && inputBytes.length > 0) { // support for data property
			  zipStream = new CompressedInputStream(new ByteArrayInputStream(this.inputBytes));
			}
		} catch (IOException ex) { 
		  try {
		    if (zipStream != null) {   
		      zipStream.close();
		    }
		  } catch (IOException ex2) { }
		  
		  throw new CodedException(ex); 
		}
		
		// Reopening rewinds the entry position, so prepare must read the headers again.
		position = 0;
		initialized = false;
	}
	
	/**
	 * Returns TRUE if the component received data, or if a file has been specified.
	 * @return True if the component received data, or if a file has been specified.
	 */
	public boolean isReady()
	{
		try {
			openStream();
		} catch (CodedException ex) { }

		// An exhausted stream reports not ready even when data is still buffered.
		if ((zipStream != null) && (!zipStream.isExhausted())) {
		  return zipStream.hasData();
		} else {
		  return false;
		}
	}

	/**
	 * Gets or sets the property which has the specified property name.
	 * @param p The property.
	 * @return The value of the property.
	 * @throws CodedException
	 */
	@Override
	protected String getProperty(PropertyRequest p) throws CodedException
	{
		if (p.is("writetoprogressevent"))
		{
			if (p.isGet())
			{
				return isWriteToProgressEvent() + "";
			}
			else
			{
				setWriteToProgressEvent(p.getBooleanValue());	
			}

		}
		else if (p.is("FileComment"))
		{
			if (p.isGet())
			{
				return fileComment;
			}
			else
			{
				fileComment = p.getValue();
			}

		}
		else if (p.is("FileDecompressedSize") && p.isGet())
		{
			return getUncompressedSize() + "";
		}
		else if (p.is("SuggestCompressedName"))
		{
			if (p.isGet())
			{
				return suggestCompressedName + "";
			}
			else
			{
				suggestCompressedName = p.getBooleanValue();	
			}
		}
		else
		{
			return super.getProperty(p); 
		}
		
		return "";
	}

	@Override
	public void setSourcePath(String fileName) throws CodedException 
	{
	  super.setSourcePath(fileName);
	  // A file path replaces any byte source, and the open stream is closed so the next open reads
	  // the new file.
	  inputBytes = null;
	  
	  if (zipStream != null) {
	    try {
	      zipStream.close();
	    } catch (IOException ex) {
	      throw new CodedException(ex); 
	    } finally {
	      zipStream = null;
	    }
	  } 
	}
	
	//////////////////////////////////////////////////////////
	
	public void setOutputDirectory(String name)	throws CodedException
	{
		outputDirectory = normalizePath(name);

		// The separator check uses name as given, not the normalized value, so an empty name stays
		// empty.
		if ((!name.equals("") && (!endsWithSeparator(name))))
		{
			outputDirectory += pathSeparator; 
			// Add it on the end so that we don't have to worry about it elsewhere.
		}
	}

	protected boolean endsWithSeparator(String dirName) {
		if (dirName.length() == 0) {
			return false;
		}
		char lastSep = dirName.charAt(dirName.length() - 1);
		if (lastSep == '/' || lastSep == '\\') {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * Use this method to decompress the archive.  
	 * Each file will be decompressed to the {@link #setOutputDirectory OutputDirectory}.
	 */
	public void extract() throws CodedException
	{
		aborted = false;
		if (isBusy())
		{
			raiseError(125,
					"Component is busy.");
		}

		// At least one source is required: a stream, a file name or non-empty bytes.
		if (archiveStream == null && archiveFile.equals("") && (inputBytes == null || inputBytes.length <= 0))
		{
			raiseError(119, "A valid archive stream or filename must be specified.");
		}

		// Mode 1 decodes the input (.Z) straight to the output file and skips entry parsing.
		if (this.mode == 1)
		{
			decompressToFile();
			return;
		}

		try
		{ 
			bytesProcessed = 0L;
			totalBytes = new File(archiveFile).length();
			openStream();
			this.prepare();
			status = 3;
			// A listener may set skip[0] to true to skip writing this entry.
			boolean[] skip = { false };
			fireStartFile(position, skip);
			if (skip[0])
			{
				copyStream(zipStream, 0); // consume the data without writing it
			}
			else
			{
				if (!outputDirectory.equals(""))
				{
				  new File(outputDirectory).mkdirs();
				}

				// When extractEntry reports that it did not consume the entry, the data is read
				// here so the stream ends up after the entry.
				if (!extractEntry(outputDirectory.length() > 0 ? outputDirectory +  uncompressedPath : uncompressedPath, 
				    uncompressedName, zipStream, 
				    zipStream.getEntrySize(), 0, false, null))
				{
					copyStream(zipStream, 0);
				}
			}

			if (!aborted)
			{
				// An aborted extraction does not advance past the entry, so position keeps its
				// value.
				zipStream.finishEntry();
				zipStream.nextEntry();
				fireFileEnd(position++);
				fireProgress(0);
			}

			status = 1;
			initialized = false;
		}
		catch (Exception ex)
		{ 
			try
			{   
			  if (zipStream != null) {
			    zipStream.close();
			  }
			} catch (Exception ex2) {  }
			zipStream = null;
			
			this.handleError(ex); 
		}
		finally
		{
		  // Runs after success or failure, so status is always 0 once extract returns.
		  status = 0; 
		}
	}

	private void copyStream(InputStream in, int eid) throws IOException, CodedException
	{
		byte[] buffer = new byte[bufferSize];
		int read;
		// The read bytes are discarded; the loop only advances the stream and reports progress.
		while ((read = in.read(buffer, 0, buffer.length)) > 0)
		{
			if (aborted)
			{
				break;
			}

			// The cast holds because the only caller passes zipStream.
			bytesProcessed = ((CompressedInputStream) in).getPosition();
			fireProgress(0);
		}
	}

	/**
	 * This is an optional pre-extraction method.
	 */
	public void prepare() throws CodedException
	{
		if (isBusy())
		{
			raiseError(125,
					"Component is busy.");
		}

		if (archiveStream == null && archiveFile.equals("") && (inputBytes == null || inputBytes.length <= 0))
		{
			raiseError(119, "A valid archive filename must be specified.");
		}

		try
		{ 
			// Headers are read once per open stream; openStream resets initialized.
			if (initialized)
			{
				return;
			}
			
			if(mode != 1)
			{
  			openStream();
  			if (isReady()) { 
  				zipStream.setOptions(options);
  				if (SettingsUtil.isNullOrEmpty(textEncoding)) {
  				  zipStream.detectEncoding();
  				}
  				
  				fileComment = zipStream.getComment();
  				uncompressedName = zipStream.getFileName();
  				if (SettingsUtil.isNullOrEmpty(uncompressedName))
  				{      
  					// An entry with no stored name takes one from the archive name, but only when
  					// SuggestCompressedName is set.
  					if (suggestCompressedName)
  					{ 
  						uncompressedName = getZippedName();
  					}
  				}

  				uncompressedPath = getUnzippedName();
  				uncompressedSize = zipStream.getEntrySize();
  			}
  
  			initialized = true;
			}
  		else { // decompress to file
  			String outputFileName = "";
  			if (archiveFile.equals("")) {
  				if (this.inputBytes == null || this.inputBytes.length <= 0) {
  					return;
  				} else {
  					// With only bytes as input there is no archive name to build on, so a fixed
  					// name is used.
  					outputFileName = "temp.uncompressed";
  				}
  			}
  			else {
  				String archiveName = stripDirectory(archiveFile);
  				// Removes a trailing ".Z" from the archive name, so "a.txt.Z" gives "a.txt"; any
  				// other name gets ".uncompressed" added.
  				if (archiveName.endsWith(".Z"))
  					outputFileName = archiveName.substring(0, archiveName.lastIndexOf(".Z"));
  				else
  					outputFileName = archiveName + ".uncompressed";
  			}
  			
  			uncompressedName = outputFileName;
  			uncompressedPath = outputFileName;
  			initialized = true;
  		}
		}
		catch (IOException ex)
		{
			try 
			{ 
				if (zipStream != null) zipStream.close(); 
				}
			catch (IOException ioe) {  }

			zipStream = null;
			throw new CodedException(ex);
		}
	}

	private String getZippedName() {
		String zippedName = archiveFile + ".zipped";

		if (!uncompressedPath.equals(""))
		{
			zippedName = uncompressedPath;
		}
		else 
		if (archiveFile.length() > 4 && archiveFile.toLowerCase().endsWith(".gz"))
		{
			zippedName = archiveFile.substring(0,archiveFile.length() - 3);
		}
		zippedName = stripDirectory(zippedName);	
		return zippedName;
	}
	
	private String getUnzippedName() {
		// The default name includes the entry position, so "a.bin" at position 0 gives
		// "a.bin.0.unzipped".
		String unzippedName = archiveFile + "." + position + ".unzipped";

		if (!uncompressedName.equals(""))
		{
			unzippedName = uncompressedName;	
		}
		else 
		if (archiveFile.length() > 4 && archiveFile.toLowerCase().endsWith(".gz"))
		{
			unzippedName = archiveFile.substring(0,archiveFile.length() - 3)  
				+ (position > 0 ? "." + position : ""); 
				// more than one file... append position.
		}

		unzippedName = stripDirectory(unzippedName);
		return unzippedName;
	}

	private void decompressToFile() throws CodedException
	{ 
		if (isBusy())
		{
			raiseError(125,
					"Component is busy.");
		}

		if (archiveStream == null && archiveFile.equals("") && (inputBytes == null || inputBytes.length <= 0))
		{
			raiseError(119, "A valid archive filename must be specified.");
		}

		// Status 1 means an extraction already finished, in which case the existing names are
		// reused.
		if (status != 1)
		{
			this.prepare();
		}

		InputStream pstmIn = null;
		boolean closeZipIn = true;
		OutputStream os = null;
		try
		{
			if (this.archiveStream != null) {
				pstmIn = archiveStream;
				closeZipIn = closeArchiveStream;
			} else if (!archiveFile.equals("")) {
				pstmIn = new FileInputStream(archiveFile);
			} else {
				pstmIn = new ByteArrayInputStream(this.inputBytes);
			}
		  
			os = new FileOutputStream(outputDirectory + uncompressedPath);
		}
		catch (IOException e)
		{
			throw new CodedException(
					119, "Archive file " + archiveFile + " was not found.");
		}

		try
		{
			try {
				// available() is only an estimate for progress; if it fails, the total is 0.
				totalBytes = pstmIn.available(); 
			} catch (Exception ex) { 	
				totalBytes = 0L;
			}
			StreamCopier.copy(pstmIn, os, listener, totalBytes);
			initialized = false;
		}
		catch (IOException ex)
		{
			throw new CodedException(ex);
		}
		finally
		{
			try
			{
				// A caller-supplied stream stays open unless closeArchiveStream was set.
				if (closeZipIn && pstmIn != null)
				{
					pstmIn.close();
				}
				if (os != null)
				{
					os.close();
				}
			}
			catch (IOException ex)
			{
			}  
		}
	}
	
	@Override
	protected void releaseResources() {
    if (zipStream != null) {
      try {
        zipStream.close();
      } catch (Exception ioex) {
        throw new CodedException(ioex);
      } finally {
        zipStream = null;
      }
    }
	}
}
