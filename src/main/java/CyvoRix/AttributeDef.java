package CyvoRix;

/** A column, input or output of an rsb:info. */
public class AttributeDef {
	public String name;
	public String alias;
	public String type;
	public String description;
	public String defaultValue;
	public boolean required;
}
