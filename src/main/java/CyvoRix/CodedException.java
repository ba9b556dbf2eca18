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
}
