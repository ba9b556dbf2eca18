package CyvoRix;

/** A channel that events are written to. */
public interface EventChannel {
}
