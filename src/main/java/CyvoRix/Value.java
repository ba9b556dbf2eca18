package CyvoRix;

/** A value that can be copied. */
public interface Value {
	Object clone();
}
