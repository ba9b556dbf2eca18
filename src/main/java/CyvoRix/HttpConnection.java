package CyvoRix;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * One exchange of a RequestBuilder over the JDK's HTTP client: sends its content, or else its
 * parameters as a form, hands the reply to a callback or keeps its text, and turns an error reply
 * into a ConnectorException with the service's code and message.
 */
public class HttpConnection {
	private static final HttpClient CLIENT = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NORMAL).build();

	private final RequestBuilder request;
	private RequestCallback callback;
	private ResponseBuffer buffer;
	private int statusCode;
	private volatile InputStream reply;

	public HttpConnection(RequestBuilder request) {
		this.request = request;
	}

	/** The reply's body goes to the callback instead of being kept. */
	public void setCallback(RequestCallback callback) {
		this.callback = callback;
	}

	public void setResponseBuffer(ResponseBuffer buffer) {
		this.buffer = buffer;
	}

	public void setBody(String body) {
		request.setContent(new RequestContent(body, "UTF-8"));
	}

	public void addParameter(String name, String value) {
		request.parameters.put(name, value);
	}

	/** Parameters as name=value pairs, percent-encoded and joined by "&". */
	public static String formEncode(Map<String, String> params) {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> p : params.entrySet())
			form.append(form.length() > 0 ? "&" : "").append(UrlBuilder.encode(p.getKey(), "")).append('=').append(UrlBuilder.encode(p.getValue(), ""));
		return form.toString();
	}

	/** Sends the request; returns the reply's text, or null when a callback took it. */
	public String send(String method) throws ConnectorException {
		String form = formEncode(request.parameters), target = request.url;
		RequestContent content = request.content;
		if (content == null && !form.isEmpty()) {
			content = new RequestContent(form, "UTF-8");
			content.setContentType("application/x-www-form-urlencoded");
		} else if (!form.isEmpty())
			target += (target.contains("?") ? "&" : "?") + form;
		java.net.http.HttpRequest.Builder b = java.net.http.HttpRequest.newBuilder(URI.create(target)).method(method,
				content == null ? java.net.http.HttpRequest.BodyPublishers.noBody() : java.net.http.HttpRequest.BodyPublishers.ofByteArray(content.getBytes()));
		for (Map.Entry<String, String> h : request.headers.entrySet())
			b.header(h.getKey(), h.getValue());
		if (content != null && content.getContentType() != null && !request.headers.containsKey("Content-Type"))
			b.header("Content-Type", content.getContentType());
		if (request.timeout > 0)
			b.timeout(Duration.ofSeconds(request.timeout));
		try {
			HttpResponse<InputStream> r = CLIENT.send(b.build(), HttpResponse.BodyHandlers.ofInputStream());
			statusCode = r.statusCode();
			reply = r.body();
			if (statusCode >= 400)
				throw error(new String(reply.readAllBytes(), StandardCharsets.UTF_8));
			if (callback != null) {
				callback.receive(reply);
				return null;
			}
			String text = new String(reply.readAllBytes(), StandardCharsets.UTF_8);
			if (buffer != null)
				buffer.content = text;
			return text;
		} catch (IOException | InterruptedException e) {
			throw Errors.wrap(e, ErrorCategory.DATA_SOURCE);
		} finally {
			close();
		}
	}

	public int getStatusCode() {
		return statusCode;
	}

	/** Ends the exchange; a reply still being read stops. */
	public void close() {
		InputStream in = reply;
		reply = null;
		try {
			if (in != null)
				in.close();
		} catch (IOException e) {
			// already closed
		}
	}

	private ConnectorException error(String text) {
		String code = null, message = null;
		try {
			JsonNavigator json = StoragePaths.parseJson(text);
			for (String p : request.errorCodePaths)
				if (code == null && json.hasPath(p)) {
					json.select(p);
					code = json.getValue();
				}
			for (String p : request.errorMessagePaths)
				if (message == null && json.hasPath(p)) {
					json.select(p);
					message = json.getValue();
				}
		} catch (ConnectorException notJson) {
			// the reply is not JSON: its text is the message
		}
		if (message == null)
			message = "HTTP " + statusCode + (text.isEmpty() ? "" : ": " + text);
		else if (code != null)
			message = message + " (" + code + ")";
		Map<String, String> properties = new HashMap<String, String>();
		properties.put("statuscode", String.valueOf(statusCode));
		return new ConnectorException(code == null ? String.valueOf(statusCode) : code, message).with(statusCode, ErrorCategory.DATA_SOURCE, properties);
	}
}
