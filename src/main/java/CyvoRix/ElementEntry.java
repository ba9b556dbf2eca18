package CyvoRix;

import java.util.Vector;

/**
 * Internal structure for storing the attributes and children pertaining to a given element
 */
class ElementEntry {

    /**
     * Holds an element's attributes and its child entries in insertion order.
     */
    public Record attributes = new Record();
    public Vector<ElementEntry> children = new Vector<ElementEntry>();
}
