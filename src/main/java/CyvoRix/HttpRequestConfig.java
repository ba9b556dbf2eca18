package CyvoRix;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/** The settings of an HTTP request: URL, headers, accept and content types, and the fields masked in logs. */
public class HttpRequestConfig {
	private final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
	private final ArrayList<String> maskedFields = new ArrayList<String>();
	private String url;
	private boolean maskRequest;
	private boolean maskResponse;

	/** A request for an operation's settings and a connection string. */
	public HttpRequestConfig(OperationParams config, String connectionString) {
	}

	public void setAccept(String accept) {
		headers.put("Accept", accept);
	}

	public void setContentType(String contentType) {
		headers.put("Content-Type", contentType);
	}

	public void setHeaders(OperationParams values) {
		for (String name : values.getKeys())
			headers.put(name, values.get(name));
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	public LinkedHashMap<String, String> getHeaders() {
		return headers;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public void setMaskRequest(boolean maskRequest) {
		this.maskRequest = maskRequest;
	}

	public void setMaskResponse(boolean maskResponse) {
		this.maskResponse = maskResponse;
	}

	/** The names of the fields whose values logs must not show. */
	public ArrayList<String> getMaskedFields() {
		return maskedFields;
	}
}
