package CyvoRix;

/**
 * The {@code SeekPosition} enum represents the possible positions relative to which a seek
 * is performed.
 */
public enum SeekPosition {
  /**
   * Order of constants matches the usual begin, current, end seek origins.
   */
  BEGIN, CURRENT, END
}
