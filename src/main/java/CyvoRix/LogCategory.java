package CyvoRix;

/** The kind of a line of the connection's log. */
public enum LogCategory {
	MISC, NO_FILES_FOUND, ERROR
}
