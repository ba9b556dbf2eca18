/*
 * Five window frame bounds: unbounded either way, current row, preceding, following.
 */
package CyvoRix;

public enum WindowBound
{
  UNBOUNDED_PRECEDING,
  UNBOUNDED_FOLLOWING,
  CURRENT_ROW,
  PRECEDING,
  FOLLOWING
}
