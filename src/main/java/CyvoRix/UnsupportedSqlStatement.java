/*
 * Execution always fails with an error naming the statement's text, with code 393220.
 */
package CyvoRix;

final class UnsupportedSqlStatement extends SqlStatement {

  @Override
  protected QueryResult execute() throws Exception {
    throw Errors.create(ErrorDetails
        .format("The SQL statement '{0}' is not supported.", statement.getText())
        .code(393220)
        .build()
    );
  }

}
