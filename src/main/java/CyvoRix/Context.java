package CyvoRix;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * What an operation runs with: the shared objects ("connection", "query"), its inputs, and the
 * rows it writes (set the columns of the current row, then writeRow).
 */
public class Context {
	private final Map<String, Object> objects;
	private final OperationParams input;
	private final List<OperationParams> rows;
	private OperationParams output = new OperationParams();

	public Context(Map<String, Object> objects, OperationParams input) {
		this(objects, input, new ArrayList<OperationParams>());
	}

	private Context(Map<String, Object> objects, OperationParams input, List<OperationParams> rows) {
		this.objects = objects == null ? new Hashtable<String, Object>() : objects;
		this.input = input == null ? new OperationParams() : input;
		this.rows = rows;
	}

	public Object getObject(String name) {
		return objects.get(name);
	}

	public void setObject(String name, Object value) {
		objects.put(name, value);
	}

	/** The operation's inputs. */
	public OperationParams getParameters() {
		return input;
	}

	/** An input's value. */
	public String getValue(String name) {
		return input.get(name);
	}

	public OperationParams newParams() {
		return new OperationParams();
	}

	/** Sets a column of the row being written. */
	public void set(String name, String value) {
		output.set(name, value);
	}

	public OperationParams getOutput() {
		return output;
	}

	/** Ends the row being written and starts a new one. */
	public void writeRow() {
		rows.add(output);
		output = new OperationParams();
	}

	public List<OperationParams> getRows() {
		return rows;
	}

	/** Runs another operation with these objects and the given inputs; its rows join these. */
	public void invoke(Procedure procedure, OperationParams params) throws ConnectorException {
		procedure.execute(new Context(objects, params, rows));
	}

	private SchemaCollection schemaCollection;

	/** The schema of the column being described, which goes into the row being written. */
	public SchemaCollection getSchemaCollection() {
		if (schemaCollection == null)
			schemaCollection = new SchemaCollection(this);
		return schemaCollection;
	}

	/** A context with these objects and the given inputs, and rows of its own. */
	public Context fork(OperationParams params) {
		return new Context(objects, params, new ArrayList<OperationParams>());
	}

	/** The rows of another operation run with these objects and the given inputs. */
	public Request createRequest(Procedure procedure, OperationParams params) throws ConnectorException {
		return new RecordCursor(this, procedure, params);
	}

	/** An input's value, else the connection's property of that name. */
	public String getProperty(String name) {
		String v = input.get(name);
		Object connection = getObject("connection");
		return v != null || connection == null ? v : ((Connection2) connection).getProperty(name);
	}

	/** The post data given to the operation (input Post_Data). */
	public String getContent() {
		return input.get("Post_Data");
	}
}
