package CyvoRix;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;

/**
 * A request to a web service: its URL, headers, cookies, parameters, content, timeout, the fields
 * that logs mask, and where its error replies keep their code and message.
 */
public class RequestBuilder {
	String url;
	int timeout;
	RequestContent content;
	final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
	final LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
	final ArrayList<String> errorCodePaths = new ArrayList<String>();
	final ArrayList<String> errorMessagePaths = new ArrayList<String>();
	final ArrayList<String> maskedFields = new ArrayList<String>();
	boolean maskRequest;
	boolean maskResponse;

	/** A request of an operation; its settings and the caller's logger or connection string are not kept. */
	public RequestBuilder(OperationParams settings, Object owner) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public void setHeaders(OperationParams values) {
		for (String name : values.getKeys())
			setHeader(name, values.get(name));
	}

	public void setAuthorization(String value) {
		setHeader("Authorization", value);
	}

	public void setAccept(String value) {
		setHeader("Accept", value);
	}

	public void setContentType(String value) {
		setHeader("Content-Type", value);
	}

	public void addCookie(String name, String value) {
		String cookies = headers.get("Cookie");
		setHeader("Cookie", (cookies == null ? "" : cookies + "; ") + name + "=" + value);
	}

	/** The parameters: the body, form-encoded, when there is no content, else the URL's query. */
	public LinkedHashMap<String, String> getParameters() {
		return parameters;
	}

	public void setContent(RequestContent content) {
		this.content = content;
	}

	/** The longest wait for a reply, in seconds. */
	public void setTimeout(int seconds) {
		this.timeout = seconds;
	}

	/** A JSON path ("/json/error/code") of the service's error code in its error replies. */
	public void addErrorCodePath(String path) {
		errorCodePaths.add(path);
	}

	public void addErrorMessagePath(String path) {
		errorMessagePaths.add(path);
	}

	/** Takes the error paths from the options "errorcodepath" and "errormessagepath" (String arrays). */
	public void setOptions(Hashtable options) {
		for (Object p : (Object[]) options.getOrDefault("errorcodepath", new Object[0]))
			addErrorCodePath((String) p);
		for (Object p : (Object[]) options.getOrDefault("errormessagepath", new Object[0]))
			addErrorMessagePath((String) p);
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

	/** The request line, for logs. */
	public String describe(String method) {
		return method + " " + url;
	}

	/** Whether an AuthScheme signs in through a single sign-on service whose session cookies the requests carry. */
	public static boolean usesCookies(String authScheme) {
		return SettingsUtil.containsAny(authScheme, true, new String[] { "ADFS", "Okta", "OneLogin", "PingFederate" });
	}
}
