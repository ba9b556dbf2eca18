package CyvoRix;

/** What holds a set of settings. */
public class Container {
}
