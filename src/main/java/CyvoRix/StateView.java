package CyvoRix;

/** A read-only view of a state. */
public interface StateView {
}
