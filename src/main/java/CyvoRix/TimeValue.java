package CyvoRix;

/** A time of day, in milliseconds since midnight. */
public class TimeValue {
	private final long millis;

	public TimeValue(long millis) {
		this.millis = millis;
	}

	public String format(FormatOptions options) {
		return new Document(millis).format(options.pattern);
	}

	/** How a time is formatted. */
	public static class FormatOptions {
		public String pattern;
	}
}
