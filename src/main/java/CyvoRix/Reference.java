package CyvoRix;

/** A reference from a settings set to another. */
public class Reference {
}
