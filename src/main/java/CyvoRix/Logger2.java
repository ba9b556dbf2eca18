package CyvoRix;

/** Base of the logging and callback interfaces: receives errors. */
public interface Logger2 {
  void error(String message, Exception ex);
}
