package CyvoRix;

/**
 * This interface describes a visitor that processes a query response.
 */
interface ResultVisitor2
{
  /**
   * rowAvailable tells whether resp currently holds a row.
   */
  void handle(Response resp, boolean rowAvailable) throws ConnectorException;
}
