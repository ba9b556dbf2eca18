package CyvoRix;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpResponse;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An HTTP request: headers, parameters and an optional body. Without a body the parameters are
 * sent form-encoded as the body; with one they go in the query string.
 */
public class HttpRequest {
	private final String url;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private final Hashtable<String, String> parameters = new Hashtable<String, String>();
	private RequestContent content;
	private int status;

	public HttpRequest(String url) {
		this.url = url;
	}

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public void setAuthorization(String value) {
		setHeader("Authorization", value);
	}

	public Hashtable<String, String> getParameters() {
		return parameters;
	}

	public void setContent(RequestContent content) {
		this.content = content;
	}

	/** The status of the last response. */
	public int getStatus() {
		return status;
	}

	/** Parameters as name=value pairs, percent-encoded and joined by "&". */
	public static String formEncode(Map<String, String> params) {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> p : params.entrySet())
			form.append(form.length() > 0 ? "&" : "").append(SettingsUtil.urlEncode(p.getKey(), true)).append('=').append(SettingsUtil.urlEncode(p.getValue(), true));
		return form.toString();
	}

	/** Sends the request with the method and returns the response body. */
	public String send(String method) throws ConnectorException {
		String form = formEncode(parameters);
		String target = content == null || form.length() == 0 ? url : url + (url.contains("?") ? "&" : "?") + form;
		byte[] body = content == null ? SettingsUtil.getBytes(form) : content.getBytes();
		String type = content == null ? "application/x-www-form-urlencoded" : content.getContentType();
		java.net.http.HttpRequest.Builder b = java.net.http.HttpRequest.newBuilder(URI.create(target)).method(method, java.net.http.HttpRequest.BodyPublishers.ofByteArray(body));
		if (type != null && !headers.containsKey("Content-Type"))
			b.header("Content-Type", type);
		headers.forEach(b::header);
		try {
			HttpResponse<String> r = HttpClient.newHttpClient().send(b.build(), HttpResponse.BodyHandlers.ofString());
			status = r.statusCode();
			return r.body();
		} catch (Exception e) {
			throw Errors.wrap(e, ErrorCategory.DATA_SOURCE);
		}
	}
}
