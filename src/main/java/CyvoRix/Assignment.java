package CyvoRix;

/** A column and the parameter that gives its value. */
public class Assignment {
	public final String column;
	public final Parameter value;

	public Assignment(String column, Parameter value) {
		this.column = column;
		this.value = value;
	}
}
