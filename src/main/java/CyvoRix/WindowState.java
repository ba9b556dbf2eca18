package CyvoRix;

/** The window of a scan: the first and last row it covers, -1 when unset. */
public class WindowState {
	long first = -1;
	long last = -1;

	public void reset() {
		first = -1;
		last = -1;
	}
}
