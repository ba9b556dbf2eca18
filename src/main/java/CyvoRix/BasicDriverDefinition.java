package CyvoRix;

/** A driver definition that quotes names the standard SQL way, in double quotes. */
abstract class BasicDriverDefinition implements DriverDefinition {
	@Override
	public String getQuotePattern() {
		return "\"%s\"";
	}
}
