package CyvoRix;

/** The header every request of the driver carries. */
public class DefaultHeader {
	public static final String NAME = "User-Agent";
	public static final String VALUE = "CyvoRix Avro Driver";
}
