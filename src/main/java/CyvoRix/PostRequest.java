package CyvoRix;

/** A POST built from a request configuration: its headers, a body or parameters. */
public class PostRequest {
	private HttpRequest request;

	public PostRequest(HttpRequestConfig config) {
		request = new HttpRequest(config.getUrl());
		config.getHeaders().forEach(request::setHeader);
	}

	public void setBody(String body) {
		request.setContent(new RequestContent(body, "UTF-8"));
	}

	public void addParameter(String name, String value) {
		request.getParameters().put(name, value);
	}

	public HttpRequest getRequest() {
		return request;
	}

	/** Drops the request; the post cannot be sent again. */
	public void release() {
		request = null;
	}
}
