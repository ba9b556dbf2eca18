package CyvoRix;

/** What a statement gives back besides its changes. */
public class StatementUtil {
	/** Whether the statement returns rows (INSERT ... RETURNING or OUTPUT). */
	public static boolean returnsResults(BaseTag statement) {
		Object s = statement.node == null ? null : statement.node.getParsed();
		return s instanceof net.sf.jsqlparser.statement.insert.Insert
				&& (((net.sf.jsqlparser.statement.insert.Insert) s).getReturningClause() != null || ((net.sf.jsqlparser.statement.insert.Insert) s).getOutputClause() != null);
	}

	/** The table that the results go to (OUTPUT ... INTO table), or null. */
	public static String getResultName(BaseTag statement) {
		Object s = statement.node == null ? null : statement.node.getParsed();
		net.sf.jsqlparser.statement.OutputClause out = s instanceof net.sf.jsqlparser.statement.insert.Insert ? ((net.sf.jsqlparser.statement.insert.Insert) s).getOutputClause() : null;
		return out == null || out.getOutputTable() == null ? null : out.getOutputTable().getFullyQualifiedName();
	}
}
