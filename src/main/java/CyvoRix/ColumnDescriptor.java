package CyvoRix;

/**
 * Basic properties of a column: its value type and its name.
 *
 */
abstract class ColumnDescriptor
{
  /**
   * Get the type of the data bound to this descriptor.
   * 
   * @return value type
   */
  public abstract ValueType getValueType();

  /**
   * Get the column name.
   * 
   * @return column name
   */
  public abstract String getName();
}
