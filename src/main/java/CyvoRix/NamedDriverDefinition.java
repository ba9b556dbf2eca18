package CyvoRix;

/** A driver definition whose driver class is the name it is made with. */
abstract class NamedDriverDefinition extends BasicDriverDefinition {
	private final String driverClassName;

	protected NamedDriverDefinition(String driverClassName) {
		this.driverClassName = driverClassName;
	}

	@Override
	public String getDriverClassName() {
		return driverClassName;
	}
}
