package CyvoRix;

/** The text of a reply that an HttpConnection read. */
public class ResponseBuffer {
	String content;

	/** Sends the connection's request and returns the reply's text. */
	public String readBody(HttpConnection connection, String method) throws ConnectorException {
		connection.setResponseBuffer(this);
		connection.send(method);
		return content;
	}

	public String getContent() {
		return content;
	}
}
