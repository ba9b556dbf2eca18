package CyvoRix;

/** A result holding the values of a record, marked ready when complete. */
public class RecordResult extends OperationParams {
	private boolean ready;

	public RecordResult(Record record) {
		for (int i = 0; i < record.size(); i++)
			set(record.getNames().get(i), record.get(i));
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean isReady() {
		return ready;
	}

	/** The values with their names, as a record. */
	@Override
	public Record getValues() {
		Record values = new Record();
		for (String name : getKeys())
			values.set(name, get(name));
		return values;
	}
}
