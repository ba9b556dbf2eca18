package CyvoRix;

/** A column of a statement's result. */
public class Column {
	private final String name;

	public Column(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
