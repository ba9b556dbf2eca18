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
}
