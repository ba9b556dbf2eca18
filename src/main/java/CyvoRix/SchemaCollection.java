package CyvoRix;

import java.util.List;

/** The schema of a column an operation describes: a list of names, then a list of values, set into the row being written. */
public class SchemaCollection {
	private final Context ctx;
	private List<String> names;

	public SchemaCollection(Context ctx) {
		this.ctx = ctx;
	}

	public void add(List<String> list) {
		if (names == null) {
			names = list;
			return;
		}
		for (int i = 0; i < names.size(); i++)
			ctx.set(names.get(i), list.get(i));
		names = null;
	}
}
