package CyvoRix;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.Vector;

/**
 * The runtime a script runs in: its items (the inputs in "_input"), the method, the objects the
 * operations read, the output stream and the writer that takes the pushed rows.
 */
public class Response {
	/** The scripts being run and the operations their rsb:info describe. */
	public static class Scope {
		public final Stack executors = new Stack();
		public final Hashtable operations = new Hashtable();
	}

	public final Stack<String> sourceStack = new Stack<String>();
	public final Scope scope = new Scope();
	public OutputStream outputStream;
	public String options = "";
	public String method = "GET";
	public final Vector groups = new Vector();
	private final Map<String, Object> objects;
	private final Hashtable<String, Record> items = new Hashtable<String, Record>();
	private final ResourceRegistry resources = new ResourceRegistry();
	private final ComponentLoader loader = new ComponentLoader();
	private final ColumnFilter writer;
	private final List<Record> records = new ArrayList<Record>();
	private final Stack<ExecutableTag> tags = new Stack<ExecutableTag>();
	private int position;

	/** A runtime whose pushed rows go to the writer, or are kept (getRecords) when it is null. */
	public Response(Map<String, Object> objects, OutputStream outputStream, ColumnFilter writer) {
		this.objects = objects;
		this.outputStream = outputStream;
		this.writer = writer;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void enterTag(ExecutableTag tag) {
		tags.push(tag);
	}

	public void exitTag(ExecutableTag tag) {
		if (!tags.isEmpty() && tags.peek() == tag)
			tags.pop();
	}

	/** A tag failed: it rethrows the error, and exitTag still follows; the runtime keeps nothing of it. */
	public void tagFailed(ExecutableTag tag, ConnectorException e) {
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public void registerGroups(Vector names) {
		groups.addAll(names);
	}

	public ResourceRegistry getResources() {
		return resources;
	}

	public ComponentLoader getLoader() {
		return loader;
	}

	public Object getObject(String name) {
		return objects.get(name);
	}

	/** The input item of the running script. */
	public Record getRecord() {
		return getItem("_input");
	}

	public Record getInput() {
		return getItem("_input");
	}

	/** An item, or null when there is none of that name. */
	public Record getMap(String name) {
		return items.get(name.toLowerCase());
	}

	/** An item, made empty when there is none of that name. */
	public Record getItem(String name) {
		Record r = items.get(name.toLowerCase());
		if (r == null)
			items.put(name.toLowerCase(), r = new Record());
		return r;
	}

	public void setItem(String name, Record item) {
		items.put(name.toLowerCase(), item);
	}

	private String[] split(String ref) {
		int dot = ref.indexOf('.');
		return dot < 0 ? new String[] { "_input", ref } : new String[] { ref.substring(0, dot), ref.substring(dot + 1) };
	}

	/** The value of "item.attribute", or of an attribute of _input. */
	public String getValue(String ref) {
		String[] p = split(ref);
		Record r = getMap(p[0]);
		return r == null ? null : r.getString(p[1], true);
	}

	/** Sets "item.attribute" (or an attribute of _input); a name ending in # adds a value. */
	public void setValue(String ref, String value) {
		String[] p = split(ref);
		if (p[1].endsWith("#"))
			getItem(p[0]).add(p[1].substring(0, p[1].length() - 1), value);
		else
			getItem(p[0]).set(p[1], value);
	}

	/** Sends a row to the writer, or keeps it. */
	public void push(Record row) throws ConnectorException {
		if (writer != null)
			writer.writeRecord(this, row);
		else
			records.add(row);
	}

	public List<Record> getRecords() {
		return records;
	}

	/** Runs an operation by name with the attributes of an item as its inputs; returns its rows. */
	public List<Record> invoke(String operationName, Record input) throws ConnectorException {
		Procedure p = loader.getOperation(operationName, this);
		OperationParams params = new OperationParams();
		for (Object n : input.getNames(null, false))
			params.set((String) n, input.getString((String) n, false));
		// An operation that pages asks the provider for its next page; it runs again with rows@next.
		PageProvider pages = new PageProvider();
		objects.put("pageprovider", pages);
		List<Record> rows = new ArrayList<Record>();
		for (String next = ""; next != null; next = pages.takeNextPage()) {
			if (next.length() > 0)
				params.set("rows@next", next);
			Context ctx = new Context(objects, params);
			p.execute(ctx);
			for (OperationParams row : ctx.getRows()) {
				Record r = new Record();
				for (String k : row.getKeys())
					r.set(k, row.get(k));
				rows.add(r);
			}
		}
		return rows;
	}

	/** Compiles a script of the Location folder, or else of the catalog, and runs it. */
	public void runScript(String fileName) throws ConnectorException {
		RsbScriptParser parser = ScriptPaths.compile((Connection2) objects.get("connection"), fileName);
		if (parser == null)
			throw new ConnectorException("rsb:load_script", "The script '" + fileName + "' could not be found.");
		parser.render(this);
	}
}
