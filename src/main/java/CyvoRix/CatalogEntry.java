package CyvoRix;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** An entry of a virtual file catalog as read from it: name, date and time, user data, parties, headers. */
public class CatalogEntry {
	private final String name, date, time, userData, destination, originator;
	private final byte[] headers;

	public CatalogEntry(String name, String date, String time, String userData, String destination, String originator, byte[] headers) {
		this.name = name;
		this.date = date;
		this.time = time;
		this.userData = userData;
		this.destination = destination;
		this.originator = originator;
		this.headers = headers;
	}

	public String getName() {
		return name;
	}

	public String getDate() {
		return date;
	}

	public String getTime() {
		return time;
	}

	public String getUserData() {
		return userData;
	}

	public String getDestination() {
		return destination;
	}

	public String getOriginator() {
		return originator;
	}

	public byte[] getHeaders() {
		return headers;
	}

	/** A date (yyyyMMdd, or yyMMdd before version 2) and time (HHmmss, then any fraction) in the given pattern. */
	public static String formatTimestamp(String date, String time, String format) {
		DateTimeFormatter in = DateTimeFormatter.ofPattern(date.length() == 8 ? "yyyyMMddHHmmss" : "yyMMddHHmmss");
		return LocalDateTime.parse(date + time.substring(0, 6), in).format(DateTimeFormatter.ofPattern(format));
	}
}
