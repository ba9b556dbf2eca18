package CyvoRix;

/** Converts a value to the number its text reads as: Integer, Long or BigDecimal, as TypedValue types it. */
public class NumberConverter {
	public Object convert(Object value) throws Exception {
		return new TypedValue(ValueType.NUMBER, value.toString()).asObject(null);
	}
}
