package CyvoRix;

/** The definition of one key of a settings set. */
public class KeyDefinition {
}
