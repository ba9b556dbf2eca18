package CyvoRix;

/** A named task that a WorkerPool runs. */
public interface Row {
	String getName();

	void execute(ScriptSource source) throws Exception;
}
