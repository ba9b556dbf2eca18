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

	/** "true", "yes", "on" or "1" (any case) as true, another value as false, null or empty as the default. */
	public static boolean parseBoolean(String value, boolean defaultValue) {
		if (isNullOrEmpty(value))
			return defaultValue;
		return value.trim().matches("(?i)true|yes|on|1");
	}
}
