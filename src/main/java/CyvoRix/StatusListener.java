package CyvoRix;

/**
 * Interface used to report progress or status messages.
 */
public interface StatusListener {

  /**
   * Reports a message
   * @param id message identifier
   * @param message message text
   */
  void reportMessage(int id, String message);
  
  /**
   * Reports progress
   * @param percent progress value
   * @param step step number
   */
  void reportProgress(long percent, int step);
  
}
