package CyvoRix;

import java.io.InputStream;

/** Takes the bytes that a storage downloads, and hears of the request and of the storage's start and stop. */
public interface RequestCallback {
	void receive(InputStream data) throws ConnectorException;

	default void prepare(String request) {
	}

	default void onStart() {
	}

	default void onStop() {
	}
}
