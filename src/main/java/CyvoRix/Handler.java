package CyvoRix;

/** What reads or writes the data that settings describe. */
public class Handler {
}
