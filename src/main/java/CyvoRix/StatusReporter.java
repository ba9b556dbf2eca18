package CyvoRix;

/**
 * Receives status messages and counts
 */
public interface StatusReporter 
{

  /**
   * Send a status update
   * @param statusType the type of status to report
   * @param message the message to send
   */
  void reportStatus(int statusType, String message);
  
  /**
   * Report a count
   * @param count the count value
   * @param value an additional value
   */
  void reportCount(long count, int value);
  
}
