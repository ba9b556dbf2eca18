package CyvoRix;

/** Describes an outside JDBC driver: its class, a new definition of it, and how it quotes names. */
public interface DriverDefinition {
	String getDriverClassName();

	DriverDefinition createDriver();

	String getQuotePattern();
}
