package CyvoRix;

/** Makes the driver's ConnectorExceptions from error details, texts and other exceptions. */
public class Errors {
	public static ConnectorException create(ErrorDetails details) {
		String code = details.code == 0 ? "error" : String.valueOf(details.code);
		return new ConnectorException(code, details.text).with(details.code, details.category, details.properties);
	}

	public static ConnectorException create(String text) {
		return create(ErrorDetails.format(text).build());
	}

	/** An error of a category, its {0}-style placeholders filled from params. */
	public static ConnectorException error(ErrorCategory category, String text, Object... params) {
		return create(ErrorDetails.format(text, params).setCategory(category).build());
	}

	public static ConnectorException createUnsupported(ErrorDetails details) {
		return create(new ErrorDetails.Builder().message(null, details.text, null).setCode(393220).build());
	}

	/** The ConnectorException itself, or one that carries the other's message. */
	public static ConnectorException wrap(Throwable e) {
		return wrap(e, ErrorCategory.CORE);
	}

	public static ConnectorException wrap(Throwable e, ErrorCategory category) {
		if (e instanceof ConnectorException)
			return (ConnectorException) e;
		ConnectorException ce = new ConnectorException("error", SettingsUtil.getMessage(e), e);
		return ce.with(0, category, new java.util.HashMap<String, String>());
	}

	private static boolean causedBy(Throwable e, Class<?>... types) {
		for (Throwable t = e; t != null; t = t.getCause())
			for (Class<?> c : types)
				if (c.isInstance(t))
					return true;
		return false;
	}

	/** Whether an error came from a failure of input or output that a later try may not meet. */
	public static boolean isTransient(Throwable e) {
		return causedBy(e, java.io.IOException.class, java.util.concurrent.TimeoutException.class) && !isStale(e);
	}

	/** Whether an error came from a file that is gone since it was listed. */
	public static boolean isStale(Throwable e) {
		return causedBy(e, java.io.FileNotFoundException.class, java.nio.file.NoSuchFileException.class);
	}

	/** The error of a page after the first that could not be read. */
	public static ErrorDetails describe(Throwable e) {
		return ErrorDetails.format("Unable to read the next page: {0}", SettingsUtil.getMessage(e)).setCategory(ErrorCategory.DATA_SOURCE).build();
	}

	/** An error of a category and code for another exception; a null message keeps the exception's. */
	public static ConnectorException create(Exception e, ErrorCategory category, int code, String message) {
		ErrorDetails details = ErrorDetails.format(message == null ? SettingsUtil.getMessage(e) : message).setCategory(category).setCode(code).build();
		ConnectorException ce = create(details);
		ce.initCause(e);
		return ce;
	}

	/** The path is not in the storage. */
	public static ConnectorException notFound(String path, Throwable cause) {
		return (ConnectorException) error(ErrorCategory.DATA_SOURCE, "The resource was not found: {0}.", path).initCause(cause);
	}

	public static ConnectorException notAFile(String path, Throwable cause) {
		return (ConnectorException) error(ErrorCategory.DATA_SOURCE, "The resource is not a file: {0}.", path).initCause(cause);
	}

	public static ConnectorException notAFolder(String path, Throwable cause) {
		return (ConnectorException) error(ErrorCategory.DATA_SOURCE, "The resource is not a folder: {0}.", path).initCause(cause);
	}

	public static ConnectorException accessDenied(String path, Throwable cause) {
		return (ConnectorException) error(ErrorCategory.DATA_SOURCE, "Access denied to the resource: {0}. {1}", path, SettingsUtil.getMessage(cause)).initCause(cause);
	}

	/** A named thing of a kind (such as the "site") was not found. */
	public static ConnectorException notFoundIn(String kind, String name, Throwable cause) {
		return (ConnectorException) error(ErrorCategory.DATA_SOURCE, "The {0} was not found: {1}. {2}", kind, name, SettingsUtil.getMessage(cause)).initCause(cause);
	}

	/** The HTTP status code of an error that a service replied with, or null. */
	public static String statusCode(Throwable e) {
		return e instanceof ConnectorException ? ((ConnectorException) e).getProperty("statuscode") : null;
	}
}
