package CyvoRix;

/** A formatter of whole feeds, loaded by name (kind 4). */
public interface FeedFormatter {
}
