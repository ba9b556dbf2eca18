package CyvoRix;

<<<<<<< HEAD
/** Base of the logging and callback interfaces: receives errors. */
public interface Logger2 {
  void error(String message, Exception ex);
=======
/** Takes the errors that a component logs. */
public interface Logger2 {
	void error(String message, Exception e);
>>>>>>> h11
}
