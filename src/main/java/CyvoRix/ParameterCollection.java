package CyvoRix;

/** The parameters of an operation's command. */
public interface ParameterCollection {
}
