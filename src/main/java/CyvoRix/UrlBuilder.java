package CyvoRix;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A URL taken apart into its origin, path segments and query, and put back together percent-encoded. */
public class UrlBuilder {
	private String origin = "";
	private ArrayList<String> segments = new ArrayList<String>();
	private ArrayList<QueryParam> query = new ArrayList<QueryParam>();
	private boolean encoded = true;

	public UrlBuilder(String url) {
		int start = url.indexOf("://");
		int path = start < 0 ? 0 : url.indexOf('/', start + 3);
		if (path < 0)
			path = url.length();
		origin = url.substring(0, path);
		int q = url.indexOf('?', path);
		for (String s : url.substring(path, q < 0 ? url.length() : q).split("/", -1))
			segments.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
		segments.remove(0);
		if (q >= 0)
			for (String p : url.substring(q + 1).split("&"))
				if (!p.isEmpty()) {
					int e = p.indexOf('=');
					query.add(new QueryParam(URLDecoder.decode(e < 0 ? p : p.substring(0, e), StandardCharsets.UTF_8),
							e < 0 ? null : URLDecoder.decode(p.substring(e + 1), StandardCharsets.UTF_8)));
				}
	}

	private UrlBuilder() {
	}

	/** Drops empty segments, such as a trailing slash leaves, when dropEmpty is true. */
	public UrlBuilder normalize(boolean dropEmpty) {
		if (dropEmpty)
			segments.removeIf(String::isEmpty);
		return this;
	}

	public UrlBuilder copy() {
		UrlBuilder c = new UrlBuilder();
		c.origin = origin;
		c.segments = new ArrayList<String>(segments);
		c.query = new ArrayList<QueryParam>(query);
		c.encoded = encoded;
		return c;
	}

	/** Adds segments to the path; each is one segment, so a '/' in one is encoded. */
	public UrlBuilder appendPath(String[] parts) {
		segments.addAll(Arrays.asList(parts));
		return this;
	}

	public UrlBuilder addQuery(String name, String value) {
		query.add(new QueryParam(name, value));
		return this;
	}

	/** The path alone, without origin or query. */
	public UrlBuilder pathOnly() {
		UrlBuilder c = copy();
		c.origin = "";
		c.query.clear();
		return c;
	}

	/** The path with a storage path's segments added below it. */
	public UrlBuilder resolve(String path) {
		UrlBuilder c = copy();
		for (String s : path.split("/"))
			if (!s.isEmpty())
				c.segments.add(s);
		return c;
	}

	/** Whether toString and toPath percent-encode. */
	public UrlBuilder setEncoded(boolean encoded) {
		this.encoded = encoded;
		return this;
	}

	public String toPath(boolean trailingSlash) {
		StringBuilder sb = new StringBuilder();
		for (String s : segments)
			sb.append('/').append(encoded ? encode(s, "!$&'()*+,;=:@") : s);
		if (trailingSlash || sb.length() == 0)
			sb.append('/');
		return sb.toString();
	}

	public String[] getSegments() {
		return segments.toArray(new String[0]);
	}

	public int getSegmentCount() {
		return segments.size();
	}

	@Override
	public String toString() {
		return origin + toPath(false) + toQuery(query);
	}

	/** "?name=value&..." of the parameters, encoded; empty when there are none. */
	public static String toQuery(List<QueryParam> params) {
		StringBuilder sb = new StringBuilder();
		for (QueryParam p : params)
			sb.append(sb.length() == 0 ? '?' : '&').append(encode(p.name, "$")).append('=').append(encode(SettingsUtil.defaultIfNull(p.value, ""), "$'()*,:@/"));
		return sb.toString();
	}

	/** Percent-encodes the UTF-8 bytes of text, except letters, digits, "-._~" and the safe characters. */
	public static String encode(String text, String safe) {
		StringBuilder sb = new StringBuilder();
		for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
			char c = (char) (b & 0xff);
			if (c < 128 && (Character.isLetterOrDigit(c) || "-._~".indexOf(c) >= 0 || safe.indexOf(c) >= 0))
				sb.append(c);
			else
				sb.append('%').append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
