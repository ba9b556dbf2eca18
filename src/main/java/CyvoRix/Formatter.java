package CyvoRix;

/** Formats data with the styles a script names. */
public interface Formatter {
	String applyStyle(String data, String[] styles) throws ConnectorException;
}
