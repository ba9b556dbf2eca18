package CyvoRix;

/** A named parameter of a statement, such as @p1. */
public class Parameter {
	public final String name;

	public Parameter(String name) {
		this.name = name;
	}
}
