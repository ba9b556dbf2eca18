package CyvoRix;

/** A request to a service: its target, options, content and content type. */
public class RequestInfo {
	public final String target;
	public final Options options;
	public final String content;
	public final String contentType;

	public RequestInfo(String target, Options options, String content, String contentType) {
		this.target = target;
		this.options = options;
		this.content = content;
		this.contentType = contentType;
	}
}
