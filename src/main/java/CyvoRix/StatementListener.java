/*
 * Callbacks for a statement's start, end and cancellation, for each row's start, end or error, and
 * for plain messages.
 */
package CyvoRix;

public interface StatementListener {

	void onStatementStart(ScriptSource source);

	void onStatementEnd(ScriptSource source);

	void onStatementCancel(ScriptSource source);

	void onRowStart(ScriptSource source, Row row);

	void onRowEnd(ScriptSource source, Row row);

	void onRowError(ScriptSource source, Row row, Exception error);

	void onMessage(String message);
	
}
