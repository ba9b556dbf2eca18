package CyvoRix;

/** Hears each entry that a JsonNavigator reads from a results array; the entry's fields are the context's parameters. */
public interface ResultListener {
	void onEntry(Context context) throws ConnectorException;
}
