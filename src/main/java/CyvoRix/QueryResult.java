package CyvoRix;

/** The rows that running a SQL statement gives. */
public class QueryResult extends java.util.ArrayList<OperationParams> {
}
