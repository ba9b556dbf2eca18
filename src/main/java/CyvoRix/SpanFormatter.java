package CyvoRix;

/**
 * Wraps data in a span element with the given style.
 */
public class SpanFormatter extends FormatterBase implements Formatter
{
  
  @Override
  public String applyStyle(String data, String []styles) throws ConnectorException
  {
	  // Only the first style is used, and the style and data are inserted as given.
	  if(styles.length < 1)
      throw new ConnectorException(CommonUtils.errorSource(this), "You must set one parameter.");
	  return("<span style=" + styles[0] + ">" + data + "</span>");
  }
}
