package CyvoRix;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

/**
 * A mime attachment.
 * 
 */
public class MimeAttachment extends MimePartBase {
	// Member Variables
	private byte[] content = MimeAttachment.DEFAULT_CONTENT;
	/**
	 * Default values for an attachment built with no arguments.
	 */
	private String mimeType = "application/edi-x12";
	private String filePath = "";
	private String fileName = "rfc1767.edi";
	private String comment = "";
	private String charset = null;
	private InputStream inputStream = null;
	private OutputStream outputStream = null;

	/**
	 * Constructor
	 */
	public MimeAttachment() {
	}

	/**
	 * Constructor
	 */
	public MimeAttachment(String filePath, String mimeType) {
		super();
		setFilePath(filePath);
		setMimeType(mimeType);
	}

	/**
	 * Constructor
	 */
	public MimeAttachment(String filePath, String mimeType, String fileName) {
		this(filePath, mimeType);
		setFileName(fileName);
	}

	/**
	 * Returns the content.
	 * 
	 * @return byte[]
	 */
	public byte[] getContent() {
		return content;
	}

	/**
	 * Sets the content.
	 * 
	 * @param content
	 *            The content to set
	 */
	public void setContent(byte[] content) {
		// Null falls back to DEFAULT_CONTENT, so getContent() returns DEFAULT_CONTENT rather than
		// null.
		this.content = (content == null ? MimeAttachment.DEFAULT_CONTENT : content);
	}

	/**
	 * Returns the MIME type
	 * 
	 * @return String
	 */
	public String getMimeType() {
		return mimeType;
	}

	/**
	 * Sets the MIME type
	 * 
	 * @param type
	 *            The MIME type to set
	 */
	public void setMimeType(String type) {
		mimeType = type;
		// The charset is taken from any charset parameter, for example "text/plain;
		// charset=UTF-8". When there is none, the previous charset is kept rather than cleared.
		Vector params = ContentTypeParameter.parse(type);
		for (int i = 0; i < params.size(); ++i) {
			ContentTypeParameter param = (ContentTypeParameter) params.elementAt(i);
			if (param.hasName("charset")) {
				this.charset = param.getValue();
			}
		}
	}

	/**
	 * Returns the file path.
	 * 
	 * @return String
	 */
	public String getFilePath() {
		return filePath;
	}

	/**
	 * Sets the file path.
	 * 
	 * @param filePath
	 *            The file path to set
	 */
	public void setFilePath(String filePath) {
		this.filePath = filePath;
		// The file name is derived from the last path element, for example "/tmp/a.edi" gives
		// "a.edi". The three-argument constructor then overrides it.
		setFileName(new File(filePath).getName());
	}

	/**
	 * @return the inputStream
	 */
	public InputStream getInputStream() {
		return this.inputStream;
	}

	/**
	 * Returns the file name.
	 * 
	 * @return String
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Sets the file name. Note this routine strips surrounding double quotes.
	 * 
	 * @param fileName
	 *            The file name to set
	 */
	public void setFileName(String fileName) {
		// A null or empty name is ignored and the old name is kept. "\"\"" strips to an empty
		// string and is stored.
		if ((fileName != null) && (!fileName.equals(""))) {
			int startPos = 0;
			int endPos = fileName.length();

			// Advance start position past any leading quotes
			while (startPos < fileName.length() && fileName.charAt(startPos) == '\"') {
				startPos++;
			}

			// Decrement end position while the next character is a quote
			while (endPos > startPos && fileName.charAt(endPos - 1) == '\"') {
				endPos--;
			}

			this.fileName = fileName.substring(startPos, endPos);
		}
	}

	@Override
	public String getCharset() {
		return charset;
	}

}
