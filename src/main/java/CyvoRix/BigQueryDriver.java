/*
 * Describes the Google BigQuery JDBC driver: it gives the driver class name, creates new instances
 * of itself, and quotes identifiers in backticks.
 */
package CyvoRix;

class BigQueryDriver
  extends NamedDriverDefinition
{

  public BigQueryDriver() {
    super("cdata.jdbc.googlebigquery.GoogleBigQueryDriver");
  }

  public BigQueryDriver(String driverName) {
    super("cdata.jdbc.googlebigquery.GoogleBigQueryDriver");
  }

  @Override
  public String getDriverClassName() {
    return "cdata.jdbc.googlebigquery.GoogleBigQueryDriver";
  }

  @Override
  public DriverDefinition createDriver() {
    return new BigQueryDriver("cdata.jdbc.googlebigquery.GoogleBigQueryDriver");
  }

  @Override
  public String getQuotePattern() {
    // With %s replaced by a name, orders reads `orders`.
    return "`%s`";
  }
}
