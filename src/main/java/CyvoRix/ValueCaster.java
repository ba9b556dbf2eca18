package CyvoRix;

/** Casts a value to another type. */
public interface ValueCaster {
	Object cast(Object value, CastContext context) throws Exception;
}
