package CyvoRix;

/** The area an error comes from. */
public enum ErrorCategory {
	CORE, OAUTH, SQL, METADATA, DATA_SOURCE
}
