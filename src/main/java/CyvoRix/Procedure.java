package CyvoRix;

/** An operation that a script pushes: it reads its inputs from the context and writes rows to it. */
public interface Procedure {
	void execute(Context ctx) throws ConnectorException;

	default String getName() {
		return getClass().getSimpleName();
	}
}
