package CyvoRix;

/** A filter that a row cursor applies to its rows. */
public interface RowFilter {
}
