package CyvoRix;

/** A formatter of items, loaded by name (kind 3). */
public interface ItemFormatter {
}
