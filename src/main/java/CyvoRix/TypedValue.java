package CyvoRix;

import java.math.BigDecimal;
import java.sql.Types;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Represents one data value. The class is capable of converting between various
 * types.
 */
public final class TypedValue implements Value
{

	private int sqlType;

	private ValueType kind;

	private Formatter formatter;

	private Object value;

	private Locale locale;

	private Document cachedDocument;

	private DateFormat dateFormat = null;

	public static final DateFormat DATE_FORMAT = new DateFormat("yyyy-MM-dd'T'HH:mm:ss.fffzzz", null, null, null);

	// Cached singletons
	private static TypedValue NULL_VALUE = new TypedValue(ValueType.NULL, "NULL");

	private static final TypedValue TRUE_VALUE = new TypedValue(ValueType.BOOLEAN, "TRUE");

	private static final TypedValue FALSE_VALUE = new TypedValue(ValueType.BOOLEAN, "FALSE");

	private static TypedValue EMPTY_VALUE = new TypedValue(ValueType.STRING, "");

	/**
	 * Constructor for a value given as a string. Numbers are parsed with the US
	 * locale to detect their JDBC type.
	 * 
	 * @param kind
	 *            kind of the data
	 * @param value
	 *            string representation of the value
	 */
	public TypedValue(ValueType kind, String value)
	{
		this(kind, value, Locale.US);
	}

	public TypedValue(ValueType kind, String value, Locale locale)
	{
		this.kind = kind;

		// A numeric string gets the narrowest type it parses to: "42" is INTEGER, "3000000000" is
		// BIGINT, "1.5" or an unparseable string is DECIMAL.
		if (kind == ValueType.NUMBER)
		{
			try
			{
				Object number = parseNumber(value, locale);
				if (number instanceof Integer)
				{
					sqlType = Types.INTEGER;
				}
				else if (number instanceof Long)
				{
					sqlType = Types.BIGINT;
				}
				else
				{
					sqlType = Types.DECIMAL;
				}
			}
			catch (Exception e)
			{
				sqlType = Types.DECIMAL;
			}
		}
		else if (kind == ValueType.BOOLEAN)
		{
			sqlType = Types.BOOLEAN;
		}
		else
		{
			sqlType = Types.VARCHAR;
		}

		// The string itself is stored, not the parsed number.
		this.value = value;
		this.locale = locale;
	}

	/**
	 * Constructs the value. The passed value must be associated with the given JDBC
	 * type.
	 * 
	 * @param sqlType
	 *            standard JDBC type (e.g. Types.VARCHAR)
	 * @param value
	 *            the value
	 * @param dateFormat
	 *            format for converting dates/times
	 */
	public TypedValue(int sqlType, Object value, DateFormat dateFormat)
	{
		this(sqlType, value, dateFormat, Locale.US, null);
	}

	public TypedValue(int sqlType, Object value, DateFormat dateFormat, Formatter formatter)
	{
		this(sqlType, value, dateFormat, Locale.US, formatter);
	}

	public TypedValue(int sqlType, Object value, DateFormat dateFormat, Locale locale, Formatter formatter)
	{
		this.sqlType = sqlType;
		this.kind = resolveKind(sqlType, value);

		this.value = value;
		this.locale = locale;

		// Without a format, dates fall back to DATE_FORMAT.
		if (dateFormat != null)
		{
			this.dateFormat = dateFormat;
		}
		else
		{
			this.dateFormat = DATE_FORMAT;
		}

		this.formatter = formatter;
	}

	private TypedValue()
	{

	}

	/**
	 * Returns a corresponding standard JDBC type.
	 */
	public int getSqlType()
	{
		return sqlType;

	}

	public boolean isNull()
	{
		// A null value or the NULL kind both count as null.
		return (value == null || kind == ValueType.NULL);
	}

	public ValueType getKind()
	{
		return kind;
	}

	public Formatter getFormatter()
	{
		return formatter;
	}

	public Locale getLocale()
	{
		return locale;
	}

	public Object getValue()
	{
		return value;
	}

	/**
	 * Converts this value to a string.
	 * 
	 * @param nullStr
	 *            How to output a null value
	 */
	public String asString(String nullStr)
	{
		return asStringWithLocale(nullStr, this.locale);
	}

	public String asStringWithLocale(String nullStr, Locale locale)
	{
		String val;

		if (isNull())
		{
			val = nullStr;
		}
		else
		{
			val = format(value, nullStr, dateFormat, locale);
		}

		return val;
	}

	/**
	 * Static method to format (stringify) a Java value.
	 */
	public static String format(Object value, String nullStr, DateFormat dateFormat, Locale locale)
	{
		String str;

		if (value != null)
		{
			if (dateFormat != null)
			{
				if (value instanceof Document)
				{
					Document docValue = (Document) value;
					// 0: date and time, 1: date only, 2: time only
					int dateTimeKind = docValue.getDateTimeKind();
					// The Document's date-time kind picks the pattern; date-only and time-only
					// fall back to the full pattern when theirs is null. Any other kind is
					// formatted by the number and toString rules below.
					if (dateTimeKind == 0)
					{
						return docValue.format(dateFormat.dateTimePattern);
					}
					else if (dateTimeKind == 1)
					{
						return docValue.format((dateFormat.datePattern != null) ? dateFormat.datePattern : dateFormat.dateTimePattern);
					}
					else if (dateTimeKind == 2)
					{
						return docValue.format((dateFormat.timePattern != null) ? dateFormat.timePattern : dateFormat.dateTimePattern);
					}
				}
				else if (value instanceof TimeValue && !SettingsUtil.isNullOrEmpty(dateFormat.timePattern))
				{
					TimeValue.FormatOptions initOps = new TimeValue.FormatOptions();
					initOps.pattern = dateFormat.timePattern;
					return ((TimeValue) value).format(initOps);
				}
			}

			if (locale != null
					&& (value instanceof Float || value instanceof Double || value instanceof BigDecimal))
			{
				NumberFormat numberFormat = NumberFormat.getInstance(locale);
				// Fractional numbers print in full in the value's locale with no grouping, e.g.
				// 1234.5 in Locale.GERMANY gives "1234,5".
				numberFormat.setMaximumFractionDigits(Integer.MAX_VALUE);
				numberFormat.setGroupingUsed(false);

				return numberFormat.format(value);
			}

			str = value.toString();
		}
		else
		{
			str = nullStr;
		}

		return str;
	}

	/**
	 * Returns this value as a Document, or <code>defaultValue</code> if the value
	 * is an empty string.
	 */
	public Document asDocument(Document defaultValue) throws Exception
	{
		// Only a parsed result is cached; a value that already is a Document, or an empty string,
		// returns without caching.
		if (cachedDocument == null)
		{
			if (value instanceof Document)
			{
				return (Document) value;
			}

			if (value instanceof String && SettingsUtil.isNullOrEmpty((String) value))
			{
				return defaultValue;
			}

			cachedDocument = Document.parse(asString(null));
		}

		return cachedDocument;
	}

	/**
	 * Returns this value as an integer.
	 * 
	 * @param defaultValue
	 *            The default value.
	 */
	public int asInt(int defaultValue) throws Exception
	{
		return parseValue(asString(null), defaultValue);
	}

	/**
	 * Converts a string into an int value.
	 */
	private int parseValue(String str, int defaultValue) throws Exception
	{
		return SettingsUtil.parseInt(str, defaultValue, this.locale);
	}

	/**
	 * Returns this value as a long. See parseValue for more details.
	 * 
	 * @param defaultValue
	 *            The default value.
	 */
	public long asLong(long defaultValue) throws Exception
	{
		return parseValue(asString(null), defaultValue);
	}

	private long parseValue(String str, long defaultValue) throws Exception
	{
		return SettingsUtil.parseLong(str, defaultValue, this.locale);
	}

	/**
	 * Returns this value as a double.
	 * 
	 * @param defaultValue
	 *            The default value.
	 */
	public double asDouble(double defaultValue) throws Exception
	{
		return SettingsUtil.parseDouble(asString(null), defaultValue, this.locale);
	}

	/**
	 * Returns this value as a float.
	 * 
	 * @param defaultValue
	 *            The default value.
	 */
	public float asFloat(float defaultValue) throws Exception
	{
		return SettingsUtil.parseFloat(asString(null), defaultValue, this.locale);
	}

	/**
	 * Returns this value as BigDecimal.
	 * 
	 * @param defaultValue
	 *            The default value.
	 */
	public BigDecimal asBigDecimal(BigDecimal defaultValue) throws Exception
	{
		return parseValue(asString(null), defaultValue);
	}

	private BigDecimal parseValue(String str, BigDecimal defaultValue) throws Exception
	{
		return SettingsUtil.parseDecimal(str, defaultValue, this.locale);
	}

	/**
	 * Returns this value as a number object that fits its JDBC type.
	 * 
	 * @param defaultValue
	 *            The default value.
	 */
	public Object asObject(Object defaultValue) throws Exception
	{
		// Null is null no matter what the target data type is
		String str = asString(null);
		// A null value yields defaultValue whatever the JDBC type.
		if (str == null)
			return defaultValue;

		// The default passed selects the overload: 0 parses to int, 0l to long, any other type to
		// BigDecimal.
		if ((sqlType == Types.SMALLINT)
				|| (sqlType == Types.INTEGER)
				|| (sqlType == Types.TINYINT))
		{
			return parseValue(str, 0);
		}
		else if (sqlType == Types.BIGINT)
		{
			return parseValue(str, 0l);
		}
		else
		{
			return parseValue(str, SettingsUtil.DEFAULT_DECIMAL);
		}
	}

	/**
	 * Returns this value as a Boolean.
	 * 
	 * @param defaultValue
	 *            The default value.
	 */
	public boolean asBoolean(boolean defaultValue) throws Exception
	{
		return SettingsUtil.parseBoolean(asString(null), defaultValue);
	}

	/**
	 * Returns a null value.
	 */
	public static TypedValue nullValue()
	{
		return NULL_VALUE;
	}

	/**
	 * Returns an empty value.
	 */
	public static TypedValue emptyValue()
	{
		return EMPTY_VALUE;
	}

	/**
	 * Returns TRUE Boolean value.
	 */
	public static TypedValue trueValue()
	{
		return TRUE_VALUE;
	}

	/**
	 * Returns FALSE Boolean value.
	 */
	public static TypedValue falseValue()
	{
		return FALSE_VALUE;
	}

	private static ValueType resolveKind(int sqlType, Object value)
	{
		ValueType kind;

		if (value == null)
		{
			kind = ValueType.NULL;
		}
		else
		{
			switch (sqlType)
			{
			case Types.BINARY:
				kind = ValueType.BINARY;
				break;

			case Types.DATE:
			case Types.TIME:
			case Types.TIMESTAMP:
				kind = ValueType.DATETIME;
				break;

			case Types.BOOLEAN:
				kind = ValueType.BOOLEAN;
				break;

			case Types.TINYINT:
			case Types.SMALLINT:
			case Types.INTEGER:
			case Types.BIGINT:
			case Types.FLOAT:
			case Types.DOUBLE:
			case Types.NUMERIC:
			case Types.DECIMAL:
				kind = ValueType.NUMBER;
				break;

			case Types.VARCHAR:
				kind = ValueType.STRING;
				break;

			case Types.NULL:
				kind = ValueType.NULL;
				break;

			default:
				kind = ValueType.UNKNOWN;
				break;
			}
		}

		return kind;
	}

	private static Object parseNumber(String str, Locale locale) throws Exception
	{
		Number val;

		NumberFormat numberFormat;

		// Use the given locale's number format if there is one
		if (locale != null)
		{
			numberFormat = NumberFormat.getNumberInstance(locale);
		}
		else
		{
			numberFormat = NumberFormat.getInstance();
		}

		// Parse as BigDecimal if the value has a decimal point
		if (numberFormat instanceof DecimalFormat)
		{
			// Only input containing '.' is parsed as BigDecimal, so with a comma-decimal locale
			// "1,5" does not take this path.
			if (str.indexOf('.') > -1)
			{
				((DecimalFormat) numberFormat).setParseBigDecimal(true);
			}
		}

		val = numberFormat.parse(str);
		if (val instanceof BigDecimal)
		{
			BigDecimal bigDecimal = (BigDecimal) val;

			// A decimal with no fractional digits, such as "7.", is narrowed to a whole number.
			if (bigDecimal.scale() > 0)
			{
				return val;
			}

			val = bigDecimal.longValue();
		}
		else if (val instanceof Double)
		{
			return val;
		}

		long longVal = val.longValue();

		// Values outside int range stay long; the rest become Integer.
		if ((longVal < Integer.MIN_VALUE) || (longVal > Integer.MAX_VALUE))
		{
			return longVal;
		}

		return val.intValue();
	}

	/**
	 * Creates a copy of the object.
	 */
	@Override
	public Object clone()
	{
		TypedValue other = new TypedValue();
		other.copyFrom(this);

		return other;
	}

	/**
	 * Copies the fields of another value; the cached document is duplicated.
	 */
	private void copyFrom(TypedValue other)
	{
		this.sqlType = other.sqlType;
		this.kind = other.kind;
		this.value = other.value;
		// The cached Document is rebuilt from its time and time zone so the copy does not share
		// it; the raw value itself is shared.
		this.cachedDocument = (other.cachedDocument == null) ? null : new Document(other.cachedDocument.getTime());
		if (this.cachedDocument != null)
		{
			this.cachedDocument.setTimeZone(other.cachedDocument.getTimeZone());
		}
		// The formatter is not copied, so a clone has a null formatter.
		this.dateFormat = other.dateFormat;
		this.locale = other.locale;
	}

}
