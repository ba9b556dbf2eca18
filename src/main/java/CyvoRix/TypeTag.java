package CyvoRix;

/** A tag of type descriptions. */
public interface TypeTag {
}
