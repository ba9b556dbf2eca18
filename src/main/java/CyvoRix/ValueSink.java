package CyvoRix;

/**
 * A data sink that stores values in named fields.  Each field is identified by its qualifier, table, and name 
 *
 */
public interface ValueSink
{
  /*
   * Set the specified field to the specified value.
   */
  public void setValue(String fieldName, String value);

  /*
   * Set the specified field to the specified string value.
   */
  public void setString(String qualifier, String tableName, String fieldName, String value);

  /**
   * Sets the field named by qualifier, table and field name to a byte value.
   */
  public void setBytes(String qualifier, String tableName, String fieldName, byte[] value);

  /*
   * Set the specified fields to the specified values, with a flag per value.
   */
  public void setStringArray(String qualifier, String[] values, String tableName, boolean[] nullFlags);
}
