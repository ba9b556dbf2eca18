package CyvoRix;

/** A name and value of a URL's query. */
public class QueryParam {
	public final String name;
	public String value;

	public QueryParam(String name, String value) {
		this.name = name;
		this.value = value;
	}
}
