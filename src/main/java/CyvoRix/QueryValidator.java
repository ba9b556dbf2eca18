package CyvoRix;

/** Checks that the statement an operation reads rows for is a SELECT. */
public class QueryValidator {
	public static void validate(SqlQuery query) throws ConnectorException {
		if (query != null && query.getQuery() == null)
			throw Errors.createUnsupported(ErrorDetails.format("The statement [{0}] is not a SELECT.", query.getText()).build());
	}
}
