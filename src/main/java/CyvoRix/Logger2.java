package CyvoRix;

/** Takes the errors that a component logs. */
public interface Logger2 {
	void error(String message, Exception e);
}
