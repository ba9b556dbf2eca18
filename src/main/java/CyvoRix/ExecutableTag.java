package CyvoRix;

/** A compiled script tag: runs against the script runtime. */
public interface ExecutableTag {
	void execute(Response response) throws ConnectorException;
}
