package CyvoRix;

/** The body of a request: its text, the encoding it is sent in, and its content type. */
public class RequestContent {
	private final String content;
	private final String encoding;
	private String contentType;

	public RequestContent(String content, String encoding) {
		this.content = content == null ? "" : content;
		this.encoding = encoding;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentType() {
		return contentType;
	}

	public byte[] getBytes() {
		return content.getBytes(java.nio.charset.Charset.forName(encoding));
	}
}
