package CyvoRix;

/** A logger of errors. */
public interface Logger2 {
	void error(String message, Throwable cause);
}
