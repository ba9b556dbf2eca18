package CyvoRix;

/**
 * Marker interface with no behaviour of its own.
 */
public interface MarkerTypeTag extends TypeTag {

}
