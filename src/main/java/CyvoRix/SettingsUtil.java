package CyvoRix;

/** Small helpers on strings, keys and exceptions that the whole driver shares. */
public class SettingsUtil {

	/** A connection-string key trimmed and lower-cased, so keys match without regard to case. */
	public static String normalizeKey(String key) {
		return key == null ? null : key.trim().toLowerCase(java.util.Locale.ROOT);
	}

	public static boolean isNullOrEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean equalsIgnoreCase(String a, String b) {
		return StringUtils.equalsIgnoreCase(a, b);
	}

	/** The message of an exception, or its class name when it has none. */
	public static String getMessage(Throwable e) {
		if (e == null)
			return null;
		String m = e.getMessage();
		return m == null ? e.getClass().getName() : m;
	}

	/** The family of this machine's operating system: "Windows", "Mac" or "Unix". */
	public static String getOsName() {
		String os = System.getProperty("os.name", "").toLowerCase(java.util.Locale.ROOT);
		if (os.startsWith("windows"))
			return "Windows";
		if (os.startsWith("mac"))
			return "Mac";
		return "Unix";
	}

	/** Whether a name matches a pattern without regard to case; '*' in the pattern matches any run. */
	public static boolean matches(String pattern, String name) {
		if (pattern == null || name == null)
			return pattern == name;
		StringBuilder re = new StringBuilder("(?i)");
		for (String part : pattern.split("\\*", -1)) {
			if (re.length() > 4)
				re.append(".*");
			re.append(java.util.regex.Pattern.quote(part));
		}
		return name.matches(re.toString());
	}

	/** The first of the values that is neither null nor empty, or the last value. */
	public static String coalesce(String... values) {
		for (String v : values)
			if (!isNullOrEmpty(v))
				return v;
		return values[values.length - 1];
	}

	/** The decimal that an empty text reads as. */
	public static final java.math.BigDecimal DEFAULT_DECIMAL = java.math.BigDecimal.ZERO;

	/** A number in the locale's format, the whole text read; defaultValue for a null or empty text. */
	public static java.math.BigDecimal parseDecimal(String s, java.math.BigDecimal defaultValue, java.util.Locale locale) throws java.text.ParseException {
		if (isNullOrEmpty(s))
			return defaultValue;
		java.text.DecimalFormat f = (java.text.DecimalFormat) java.text.NumberFormat.getNumberInstance(locale == null ? java.util.Locale.US : locale);
		f.setParseBigDecimal(true);
		java.text.ParsePosition pos = new java.text.ParsePosition(0);
		Object n = f.parse(s.trim(), pos);
		if (!(n instanceof java.math.BigDecimal) || pos.getIndex() < s.trim().length())
			throw new java.text.ParseException("Not a number: " + s, pos.getIndex());
		return (java.math.BigDecimal) n;
	}

	public static int parseInt(String s, int defaultValue, java.util.Locale locale) throws java.text.ParseException {
		return isNullOrEmpty(s) ? defaultValue : parseDecimal(s, null, locale).intValueExact();
	}

	public static long parseLong(String s, long defaultValue, java.util.Locale locale) throws java.text.ParseException {
		return isNullOrEmpty(s) ? defaultValue : parseDecimal(s, null, locale).longValueExact();
	}

	public static double parseDouble(String s, double defaultValue, java.util.Locale locale) throws java.text.ParseException {
		return isNullOrEmpty(s) ? defaultValue : parseDecimal(s, null, locale).doubleValue();
	}

	public static float parseFloat(String s, float defaultValue, java.util.Locale locale) throws java.text.ParseException {
		return isNullOrEmpty(s) ? defaultValue : parseDecimal(s, null, locale).floatValue();
	}

	/** "true" in any case is true, any other text false; defaultValue for a null or empty text. */
	public static boolean parseBoolean(String s, boolean defaultValue) {
		return isNullOrEmpty(s) ? defaultValue : "true".equalsIgnoreCase(s.trim());
	}

	/** Waits on the object's monitor for at most the given milliseconds. */
	public static void waitOn(Object lock, long millis) throws InterruptedException {
		synchronized (lock) {
			lock.wait(millis);
		}
	}

	public static int toInt(String s, int defaultValue) {
		try {
			return isNullOrEmpty(s) ? defaultValue : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static String intToString(int i) {
		return String.valueOf(i);
	}

	public static String booleanToString(boolean b) {
		return b ? "true" : "false";
	}

	public static boolean containsString(java.util.List<String> list, String s, boolean ignoreCase) {
		for (String item : list)
			if (ignoreCase ? item.equalsIgnoreCase(s) : item.equals(s))
				return true;
		return false;
	}

	public static boolean startsWith(String s, String prefix, boolean ignoreCase) {
		return s != null && prefix != null && s.regionMatches(ignoreCase, 0, prefix, 0, prefix.length());
	}

	/** A path with '/' as its separator. */
	public static String normalizePath(String path) {
		return path == null ? null : path.replace('\\', '/');
	}

	/** A comma-separated list with the item added unless it is there already. */
	public static String appendToList(String list, String item) {
		if (isNullOrEmpty(list))
			return item;
		for (String s : list.split(","))
			if (s.trim().equalsIgnoreCase(item))
				return list;
		return list + "," + item;
	}

	/** Copies the values of one set of parameters to another; existing values stay unless overwrite. */
	public static void copyParams(OperationParams from, OperationParams to, boolean overwrite) {
		if (from == null)
			return;
		for (String k : from.getKeys())
			if (overwrite || !to.contains(k))
				to.set(k, from.get(k));
	}

	/** The value, or the fallback when the value is null or empty. */
	public static String ifEmpty(String value, String fallback) {
		return isNullOrEmpty(value) ? fallback : value;
	}

	public static String defaultIfNull(String value, String fallback) {
		return value == null ? fallback : value;
	}

	/** Whether two strings are equal (null equals null). */
	public static boolean areEqual(String a, String b) {
		return a == null ? b == null : a.equals(b);
	}

	public static boolean contains(String s, String part, boolean ignoreCase) {
		if (s == null || part == null)
			return false;
		return ignoreCase ? s.toLowerCase(java.util.Locale.ROOT).contains(part.toLowerCase(java.util.Locale.ROOT)) : s.contains(part);
	}

	public static String replace(String s, String from, String to) {
		return s == null ? null : s.replace(from, to);
	}

	/** The parts of a string between the separator; removeEmpty drops the empty ones. */
	public static String[] split(String s, boolean removeEmpty, char separator) {
		java.util.ArrayList<String> parts = new java.util.ArrayList<String>();
		for (String part : s.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1))
			if (!(removeEmpty && part.isEmpty()))
				parts.add(part);
		return parts.toArray(new String[0]);
	}

	/** The tokens of a string between any of the delimiter characters. */
	public static String[] tokenize(String s, String delimiters) {
		java.util.StringTokenizer t = new java.util.StringTokenizer(s, delimiters);
		String[] tokens = new String[t.countTokens()];
		for (int i = 0; i < tokens.length; i++)
			tokens[i] = t.nextToken();
		return tokens;
	}

	/** The position of a value in an array, or -1. */
	public static int indexOf(String[] values, String value) {
		return java.util.Arrays.asList(values).indexOf(value);
	}

	/** The keys of a table as strings, in ascending order without regard to case. */
	public static String[] sortedKeys(java.util.Hashtable table) {
		String[] keys = new String[table.size()];
		int i = 0;
		for (Object k : table.keySet())
			keys[i++] = (String) k;
		java.util.Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
		return keys;
	}

	public static void sort(java.util.ArrayList list, java.util.Comparator comparator) {
		java.util.Collections.sort(list, comparator);
	}

	public static String urlDecode(String s) {
		return java.net.URLDecoder.decode(s, java.nio.charset.StandardCharsets.UTF_8);
	}

	/** Percent-encodes UTF-8; rfc3986 keeps only A-Z a-z 0-9 - _ . ~ and writes a space as %20. */
	public static String urlEncode(String s, boolean rfc3986) {
		String e = java.net.URLEncoder.encode(s, java.nio.charset.StandardCharsets.UTF_8);
		return rfc3986 ? e.replace("+", "%20").replace("*", "%2A").replace("%7E", "~") : e;
	}

	/** A character as %XX escapes of its UTF-8 bytes (style 1), hex digits in lower case if asked. */
	public static String encodeChar(char c, int style, boolean lowerCase) {
		StringBuilder sb = new StringBuilder();
		for (byte b : String.valueOf(c).getBytes(java.nio.charset.StandardCharsets.UTF_8))
			sb.append(String.format(lowerCase ? "%%%02x" : "%%%02X", b & 0xff));
		return sb.toString();
	}

	public static byte[] getBytes(String s) {
		return s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
	}

	/** Bytes as they are, or a string's UTF-8 bytes. */
	public static byte[] toByteArray(Object value) {
		return value instanceof byte[] ? (byte[]) value : getBytes(String.valueOf(value));
	}

	/** UTF-8 bytes as text. */
	public static String asString(byte[] bytes) {
		return new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
	}

	/** A value trimmed when asked; null becomes "". */
	public static String normalize(String value, boolean trim) {
		return value == null ? "" : trim ? value.trim() : value;
	}

	public static void setValue(OperationParams params, String name, String value) {
		params.set(name, value);
	}

	/** A new random id of 32 hex digits. */
	public static String uniqueId() {
		return java.util.UUID.randomUUID().toString().replace("-", "");
	}

	/** The extension of a file name (after its last '.'), or "" when it has none. */
	public static String getExtension(String name) {
		int dot = name.lastIndexOf('.');
		return dot <= Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) ? "" : name.substring(dot + 1);
	}

	/** Whether text contains any of the words. */
	public static boolean containsAny(String text, boolean ignoreCase, String[] words) {
		if (text == null)
			return false;
		for (String w : words)
			if (contains(text, w, ignoreCase))
				return true;
		return false;
	}
}
