package CyvoRix;

/** An error that a storage service returned. */
public class ServiceException extends ConnectorException {
	public ServiceException(String code, String message) {
		super(code, message);
	}
}
