package CyvoRix;

import java.net.URI;

/** The parts of a URL: host, authority, port, path and query. */
public class UrlInfo {
	private URI uri;

	public UrlInfo() {
	}

	public UrlInfo(String url) {
		parse(url);
	}

	public void parse(String url) {
		uri = URI.create(url);
	}

	public String getHost() {
		return uri.getHost();
	}

	public String getAuthority() {
		return uri.getRawAuthority();
	}

	/** The port named in the URL, else the default one of its scheme. */
	public int getPort() {
		return uri.getPort() != -1 ? uri.getPort() : "https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80;
	}

	public boolean isDefaultPort() {
		return getPort() == ("https".equalsIgnoreCase(uri.getScheme()) ? 443 : 80);
	}

	/** The raw path with the "?" and query, if any. */
	public String getPathAndQuery() {
		String path = uri.getRawPath() == null ? "" : uri.getRawPath();
		return uri.getRawQuery() == null ? path : path + "?" + uri.getRawQuery();
	}
}
