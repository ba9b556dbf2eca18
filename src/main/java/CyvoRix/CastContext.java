package CyvoRix;

/** The context a cast is made in. */
public interface CastContext {
}
