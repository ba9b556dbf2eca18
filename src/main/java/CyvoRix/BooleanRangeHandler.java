package CyvoRix;

public interface BooleanRangeHandler
  extends EventWriter
{
  /**
   * Applies the given flags to the range from start to end.
   *
   * @param start start offset of the range
   * @param end end offset of the range
   * @param value flags for the range
   */
  void fillRange(int start, int end, boolean[] value);
}
