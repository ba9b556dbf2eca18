/*
 * Holds a list of strings; takeValues returns its contents as an array in list order and then
 * clears the list, and reset clears it.
 */
package CyvoRix;

import java.util.ArrayList;

public class ValueCollector implements Resettable
{

  private ArrayList<String> values;

  public ValueCollector()
  {
    values = new ArrayList<String>();
  }

  public String [] takeValues()
  {
    String [] valuesArray = values.toArray(new String[values.size()]);
    values.clear();
    return valuesArray;
  }

  @Override
  public void reset() throws Exception
  {
    values.clear();
  }

}
