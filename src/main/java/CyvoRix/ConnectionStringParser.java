/*
 * Splits a connection string into key/value entries with a character-by-character state machine.
 * Each nextEntry call starts at the saved position, skips separators and whitespace, and reads one
 * key and its value. It then steps past the separator that ended the entry and returns null once
 * only separators and whitespace remain, so callers loop until null. Separator, leniency and brace
 * settings take effect from the next call. Keys are normalized with SettingsUtil.normalizeKey;
 * unquoted values are trimmed, while quoted or braced values are kept as written.
 */
package CyvoRix;

public class ConnectionStringParser {

	// States
	private final static int WHITESPACE = 1;
	private final static int RAWKEY = 2;
	private final static int KEY = 3;
	private final static int RAWVALUE = 4;
	private final static int VALUE = 5;
	/**
	 * INQ2 and INQ1 are inside double and single quotes; each _D state has just seen a closing
	 * quote and decides from the next character whether it was a doubled, literal one.
	 */
	private final static int VALUE_INQ2 = 6;
	private final static int VALUE_INQ2_D = 7;
	private final static int VALUE_INQ1 = 8;
	private final static int VALUE_INQ1_D = 9;
	private final static int DONE = 10;
	private final static int AFTER_KEY = 11;
	private final static int ERROR_AFTER_KEY = 12;
	/**
	 * Braced-value states, reached only when allowBraces is set; VALUE_CRLY_D2 follows a '}' at
	 * the start of a value.
	 */
	private final static int VALUE_CRLY = 13;
	private final static int VALUE_CRLY_D = 14;
	private final static int VALUE_CRLY_D2 = 15;

	// Variables
	private boolean lenient = false;
	private char separator = ';';
	private boolean allowBraces = false;
	private String connectionString;
	/**
	 * Index of the next character to read, kept between nextEntry calls.
	 */
	private int position;
	/**
	 * Collects the key text, then is cleared and reused for the value.
	 */
	private StringBuffer buffer;

	/**
	 * Parses a connection string
	 * @param connectionString connection string to parse
	 * @throws Exception if the connection string is null
	 */
	public ConnectionStringParser(String connectionString) throws Exception {
		if (connectionString == null)
			throw Errors.error(ErrorCategory.CORE, "The connection string is invalid.");
		this.connectionString = connectionString;
		position = 0;
		buffer = new StringBuffer();
	}

	/**
	 * Whether to allow braces to surround the value or not
	 * @param allowBraces true to accept braced values
	 */
	public void setAllowBraces(boolean allowBraces) {
		this.allowBraces = allowBraces;
	}

	/**
	 * Sets whether a key without a value is accepted
	 * @param lenient the setting to set
	 */
	public void setLenient(boolean lenient) {
		this.lenient = lenient;
	}

	/**
	 * Sets the separator used to split the parameters
	 * @param separator the separator to set
	 */
	public void setSeparator(char separator) {
		this.separator = separator;
	}

	/**
	 * Parse the next entry from the connection string
	 * @return the entry, or null when the end of the string is reached
	 * @throws Exception on invalid syntax
	 */
	public ConnectionEntry nextEntry() throws Exception {
		if (position >= connectionString.length())
			return null;
		ConnectionEntry e = new ConnectionEntry();
		buffer.setLength(0);
		int state = WHITESPACE;
		int l = connectionString.length();
		char c = '\0';
		// @formatter:off
		for (; position < l; position++) {
			c = this.connectionString.charAt(this.position);
			switch (state) {
				case WHITESPACE:
					// Leading separators and whitespace are skipped, so ";;a=1" yields a=1.
					if (this.separator == c || Character.isWhitespace(c)) break;
					// A NUL character ends the input: from then on, only whitespace and NUL are
					// accepted.
					if (c == 0) {
						state = AFTER_KEY; break;
					}				
					if ('=' == c)
						state = KEY;
					else {
						state = RAWKEY; 
						this.buffer.append(c);						
					}
				break;
				case RAWKEY:
					if ('=' == c) {
						state = KEY;
					} else if (this.lenient && this.separator == c) {
						state = ERROR_AFTER_KEY;
						e.rawKey = trimTrailing(this.buffer);
						e.key = SettingsUtil.normalizeKey(e.rawKey);
					} else
						this.buffer.append(c);
				break;
				case KEY:
					// A doubled '=' is a literal '=' in the key, e.g. "a==b=c" gives key "a=b" and
					// value "c".
					if ('=' == c) {
						state = RAWKEY;
						this.buffer.append('=');
					} else {
						e.rawKey = trimTrailing(this.buffer);
						e.key = SettingsUtil.normalizeKey(e.rawKey);
						if ((e.key == null) || e.key.length() == 0)
							throw Errors.error(ErrorCategory.CORE, "Invalid connection string syntax at index [{0}]", Integer.valueOf(this.position));
						if (!isValidKey(e.key, this.separator))
							throw Errors.error(ErrorCategory.CORE, "Invalid connection string key name [{0}]", new Object[] { e.key });
						this.buffer.setLength(0);
						// The character after '=' both ends the key and starts the value: in state
						// RAWVALUE it is handled by the code after the switch.
						state = RAWVALUE;
					}
				break;
				case RAWVALUE:
				case VALUE:
				case DONE:
					// handled after the switch
				break;
				case VALUE_INQ2:
					if ('"' == c) {
						state = VALUE_INQ2_D;
						continue;
					}
					if ('\0' == c) {
						throw Errors.error(ErrorCategory.CORE, "Invalid connection string syntax at index [{0}]", Integer.valueOf(this.position));
					}
					this.buffer.append(c);
				break;
				// A doubled quote inside a quoted value is one literal quote, e.g. 'it''s' reads
				// as it's.
				case VALUE_INQ2_D:
					if ('"' == c) {
						state = VALUE_INQ2;
						this.buffer.append(c);
						continue;
					}
					// Any other character after the closing quote ends the value; the code after
					// the switch then accepts only whitespace, the separator or NUL, so k="a"x
					// throws.
					e.value = extractValue(buffer, false);
					state = DONE;
				break;
				case VALUE_INQ1:
					if ('\'' == c) {
						state = VALUE_INQ1_D;
						continue;
					}
					if ('\0' == c) {
						throw Errors.error(ErrorCategory.CORE, "Invalid connection string syntax at index [{0}]", Integer.valueOf(this.position));
					}
					this.buffer.append(c);
				break;
				case VALUE_INQ1_D:
					if ('\'' == c) {
						state = VALUE_INQ1;
						this.buffer.append(c);
						continue;
					}
					e.value = extractValue(buffer, false);
					state = DONE;
				break;
				case VALUE_CRLY:
					if ('}' == c) {
						state = VALUE_CRLY_D;
						continue;
					}
					if ('\0' == c) {
						throw Errors.error(ErrorCategory.CORE, "Invalid connection string syntax at index [{0}]", Integer.valueOf(this.position));
					}
					this.buffer.append(c);
				break;
				case VALUE_CRLY_D:
					if ('}' == c) {
						state = VALUE_CRLY;
						this.buffer.append(c);
						continue;
					}
					e.value = extractValue(buffer, false);
					state = DONE;
				break;
				case VALUE_CRLY_D2:
					// A value starting with "}}" opens a braced value, while a single leading '}'
					// is kept as plain text.
					if ('}' == c) {
						state = VALUE_CRLY;
						continue;
					}
					this.buffer.append('}');
					state = VALUE;
				break;
				case AFTER_KEY:
					if ((c != 0) && !Character.isWhitespace(c))
						throw Errors.error(ErrorCategory.CORE, "Invalid connection string syntax at index [{0}]", Integer.valueOf(this.position));
				break;
				default:
					throw Errors.error(ErrorCategory.CORE, "Invalid connection string syntax at index [{0}]", Integer.valueOf(this.position));
			}
			// Plain values run to the separator; whitespace is kept here and trimmed at the end.
			if (state == VALUE) {
				if (this.separator == c)
					break;
				buffer.append(c);
			} else if (state == RAWVALUE) {
				if ('\'' == c) {
					state = VALUE_INQ1;
				} else if ('"' == c) {
					state = VALUE_INQ2;
				} else if (allowBraces && '{' == c) {
					state = VALUE_CRLY;
				} else if (allowBraces && '}' == c) {
					state = VALUE_CRLY_D2;
				} else {
					// A separator or NUL right after '=' ends the entry, leaving its value as the
					// new ConnectionEntry holds it.
					if (this.separator == c || c == 0) break;
					state = VALUE;
					buffer.append(c);
				}
			} else if (state == DONE || state == ERROR_AFTER_KEY) {
				if (!Character.isWhitespace(c)) {
					if (separator == c) break;
					if (c != 0) throw Errors.error(ErrorCategory.CORE, "Invalid connection string syntax at index [{0}]", Integer.valueOf(position));
					state = AFTER_KEY;
				}
			}
		}
		// @formatter:on
		switch (state) {
		case WHITESPACE:
			// Only separators and whitespace were left: there is no further entry.
			return null;
		case RAWVALUE:
		case AFTER_KEY:
			break;
		// Input ended inside a key with no '='; only lenient mode accepts this, with a null value.
		case RAWKEY:
			if (lenient) {
				e.rawKey = trimTrailing(this.buffer);
				e.key = SettingsUtil.normalizeKey(e.rawKey);
				e.value = null;
			} else {
				throw Errors.error(ErrorCategory.CORE, "Invalid connection string syntax at index [{0}]", Integer.valueOf(this.position));
			}
		break;
		case KEY:
			e.rawKey = trimTrailing(this.buffer);
			e.key = SettingsUtil.normalizeKey(e.rawKey);
			if ((e.key == null) || (e.key.length() <= 0))
				throw Errors.error(ErrorCategory.CORE, "Invalid connection string syntax at index [{0}]", Integer.valueOf(this.position));
		break;
		case VALUE: {
			e.value = extractValue(buffer, true);
			// An unquoted value may not end in a quote character, which rejects unbalanced input
			// such as k=abc'.
			if (e.value.length() > 0) {
				char lc = e.value.charAt(e.value.length() - 1);
				if (('\'' == lc) || ('"' == lc))
					throw Errors.error(ErrorCategory.CORE, "Invalid connection string syntax at index [{0}]", Integer.valueOf(this.position));
			}
		}			
		break;
		// Input ended right after a closing quote or brace, or after whitespace that followed one.
		case DONE:
		case VALUE_INQ2_D:
		case VALUE_INQ1_D:
		case VALUE_CRLY_D:
			e.value = extractValue(buffer, false);
		break;		
		case ERROR_AFTER_KEY:
			e.value = null; 
		break;
		// Input ended inside an open quote or brace.
		case VALUE_CRLY:
		case VALUE_CRLY_D2:
		case VALUE_INQ1:
		case VALUE_INQ2:
			throw Errors.error(ErrorCategory.CORE, "Invalid connection string syntax at index [{0}]", Integer.valueOf(this.position));
		default:
			throw Errors.error(ErrorCategory.CORE, "Invalid connection string syntax at index [{0}]", Integer.valueOf(this.position));
		}
		// Steps past the separator that ended the entry, e.g. for "a=1;b=2" the first call leaves
		// position at 'b'.
		if ((this.separator == c) && (this.position < this.connectionString.length()))
			this.position += 1;
		return e;
	}

	/**
	 * Strips trailing whitespace only; leading whitespace never reaches the buffer because the
	 * WHITESPACE state skips it.
	 */
	private static String trimTrailing(StringBuffer buffer) {
		int len = buffer.length();
		for (; (0 < len) && Character.isWhitespace(buffer.charAt(len - 1)); len--)
			;
		return buffer.substring(0, len);
	}

	/**
	 * Trims both ends only when trim is true; quoted and braced values pass false, so their spaces
	 * survive.
	 */
	private static String extractValue(StringBuffer b, boolean trim) {
		int s = 0;
		int len = b.length();
		if (trim) {
			for (; (s < len) && Character.isWhitespace(b.charAt(s)); s++)
				;
			for (; (0 < len) && Character.isWhitespace(b.charAt(len - 1)); len--)
				;
		}
		return b.substring(s, len);
	}

	/**
	 * A key must be non-empty, must not start with the separator or whitespace, and must not
	 * contain a NUL character.
	 */
	private static boolean isValidKey(String k, char separator) {
		return (k != null) && 0 < k.length() && separator != k.charAt(0) && !Character.isWhitespace(k.charAt(0)) && -1 == k.indexOf(0);
	}
}
