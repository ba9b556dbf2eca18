package CyvoRix;

/** The filter that a HeaderProcessor run applies: the bytes that it leaves out of the output. */
public class FilterOptions {
	private final byte[] dropped;

	public FilterOptions(byte... dropped) {
		this.dropped = dropped;
	}

	boolean keeps(byte b) {
		for (byte d : dropped)
			if (d == b)
				return false;
		return true;
	}
}
