package CyvoRix;

/** The patterns that format date-times, dates and times (null when a kind has none of its own), and a time zone name. */
public class DateFormat {
	public final String dateTimePattern;
	public final String datePattern;
	public final String timePattern;
	public final String timeZone;

	public DateFormat(String dateTimePattern, String datePattern, String timePattern, String timeZone) {
		this.dateTimePattern = dateTimePattern;
		this.datePattern = datePattern;
		this.timePattern = timePattern;
		this.timeZone = timeZone;
	}
}
