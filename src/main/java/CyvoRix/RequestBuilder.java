package CyvoRix;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.LinkedHashMap;

/** A request to a web service: its URL, headers, cookies, timeout, and where its error replies keep their code and message. */
public class RequestBuilder {
	final OperationParams settings;
	final Object logger;
	String url;
	int timeout;
	final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
	final ArrayList<String> errorCodePaths = new ArrayList<String>();
	final ArrayList<String> errorMessagePaths = new ArrayList<String>();

	public RequestBuilder(OperationParams settings, Object logger) {
		this.settings = settings;
		this.logger = logger;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setHeader(String name, String value) {
		headers.put(name, value);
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

	/** The request line, for logs. */
	public String describe(String method) {
		return method + " " + url;
	}

	/** Whether an AuthScheme signs in through a single sign-on service whose session cookies the requests carry. */
	public static boolean usesCookies(String authScheme) {
		return SettingsUtil.containsAny(authScheme, true, new String[] { "ADFS", "Okta", "OneLogin", "PingFederate" });
	}
}
