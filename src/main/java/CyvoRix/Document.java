package CyvoRix;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Date;
import java.util.TimeZone;

/** A point in time (epoch milliseconds) with its time zone and kind: 0 date and time, 1 date only, 2 time only. */
public class Document {
	private static final DateTimeFormatter ISO = new DateTimeFormatterBuilder()
			.optionalStart().append(DateTimeFormatter.ISO_LOCAL_DATE).optionalEnd()
			.optionalStart().appendLiteral('T').optionalEnd()
			.optionalStart().append(DateTimeFormatter.ISO_LOCAL_TIME).optionalEnd()
			.optionalStart().appendOffsetId().optionalEnd().toFormatter();

	private final long time;
	private TimeZone timeZone = TimeZone.getTimeZone("UTC");
	private int kind;

	public Document(long time) {
		this.time = time;
	}

	public long getTime() {
		return time;
	}

	public TimeZone getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}

	public int getDateTimeKind() {
		return kind;
	}

	/**
	 * Formats with a SimpleDateFormat pattern in which "fff" stands for milliseconds and "zzz" for
	 * the offset; an unquoted Z writes the zone as "Z" in UTC.
	 */
	public String format(String pattern) {
		String p = pattern.replaceAll("Z(?=(?:[^']*'[^']*')*[^']*$)", "X");
		SimpleDateFormat f = new SimpleDateFormat(p.replace("fff", "SSS").replace("zzz", "XXX"));
		f.setTimeZone(timeZone);
		return f.format(new Date(time));
	}

	/** Reads an ISO-8601 date-time, date or time; one without an offset is taken as UTC. */
	public static Document parse(String text) {
		TemporalAccessor t = ISO.parse(text.trim());
		boolean hasDate = t.isSupported(ChronoField.EPOCH_DAY);
		boolean hasTime = t.isSupported(ChronoField.NANO_OF_DAY);
		if (!hasDate && !hasTime)
			throw new java.time.format.DateTimeParseException("Not a date or time: " + text, text, 0);
		ZoneOffset offset = t.isSupported(ChronoField.OFFSET_SECONDS) ? ZoneOffset.from(t) : ZoneOffset.UTC;
		LocalDate date = hasDate ? LocalDate.from(t) : LocalDate.EPOCH;
		LocalTime tod = hasTime ? LocalTime.from(t) : LocalTime.MIDNIGHT;
		Document d = new Document(date.atTime(tod).toInstant(offset).toEpochMilli());
		d.timeZone = TimeZone.getTimeZone(offset);
		d.kind = hasDate ? (hasTime ? 0 : 1) : 2;
		return d;
	}

	public static Document now() {
		return new Document(System.currentTimeMillis());
	}
}
