package CyvoRix;

/**
 * Read-only view of a scan state.
 */
public interface ScanStateView extends StateView {
}
