package CyvoRix;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/** A point in time. */
public class Document {
	private final long time;

	public Document(long time) {
		this.time = time;
	}

	public static Document now() {
		return new Document(System.currentTimeMillis());
	}

	/** The time in UTC by a date pattern; an unquoted Z writes the zone as "Z". */
	public String format(String pattern) {
		String p = pattern.replaceAll("Z(?=(?:[^']*'[^']*')*[^']*$)", "X");
		return DateTimeFormatter.ofPattern(p).format(Instant.ofEpochMilli(time).atOffset(ZoneOffset.UTC));
	}
}
