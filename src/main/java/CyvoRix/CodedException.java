package CyvoRix;

/** An unchecked error with a numeric code. */
public class CodedException extends RuntimeException {
	private final int code;

	public CodedException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	/** An error that carries another as its cause, with code 0. */
	public CodedException(Throwable cause) {
		super(SettingsUtil.getMessage(cause), cause);
		this.code = 0;
	}
}
