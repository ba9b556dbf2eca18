package CyvoRix;

/** A value formatter of script expressions ([value | name(args)]), loaded by name (kind 2). */
public interface Formatter {
	String applyStyle(String data, String[] args) throws ConnectorException;
}
