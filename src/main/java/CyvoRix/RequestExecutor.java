package CyvoRix;

/** Sends requests and returns their replies; an HTTP error status becomes an error. */
public class RequestExecutor {
	public String send(PostRequest post, String method) throws ConnectorException {
		HttpRequest request = post.getRequest();
		String body = request.send(method);
		if (request.getStatus() >= 400)
			throw Errors.error(ErrorCategory.DATA_SOURCE, "HTTP {0}: {1}", request.getStatus(), body);
		return body;
	}
}
