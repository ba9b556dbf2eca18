package CyvoRix;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/** A date-time value. */
public class Document {
	private final OffsetDateTime value;

	private Document(OffsetDateTime value) {
		this.value = value;
	}

	/** An ISO date, date-time or date-time with offset (UTC when it has none). */
	public static Document parse(String text) throws ConnectorException {
		try {
			if (text.length() <= 10)
				return new Document(LocalDate.parse(text).atStartOfDay().atOffset(ZoneOffset.UTC));
			if (text.matches(".*([zZ]|[+-]\\d\\d:?\\d\\d)$"))
				return new Document(OffsetDateTime.parse(text));
			return new Document(LocalDateTime.parse(text.replace(' ', 'T')).atOffset(ZoneOffset.UTC));
		} catch (RuntimeException e) {
			throw Errors.error(ErrorCategory.CORE, "Unable to parse the date [{0}].", text);
		}
	}

	/** The value in a pattern where f is a fraction digit and zzz the offset as +hh:mm. */
	public String format(String pattern) {
		return DateTimeFormatter.ofPattern(pattern.replace('f', 'S').replace("zzz", "xxx")).format(value);
	}
}
