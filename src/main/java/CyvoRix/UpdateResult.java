package CyvoRix;

/** What an insert changed: the number of rows. */
public class UpdateResult {
	public int count;
}
