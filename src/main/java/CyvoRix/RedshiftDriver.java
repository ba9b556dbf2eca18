/*
 * Names the Amazon Redshift JDBC driver class and creates new instances of this definition.
 */
package CyvoRix;

class RedshiftDriver extends BasicDriverDefinition {

  @Override
  public String getDriverClassName() {
    return "com.amazon.redshift.jdbc.Driver";
  }

  @Override
  public DriverDefinition createDriver() {
    return new RedshiftDriver();
  }
}
