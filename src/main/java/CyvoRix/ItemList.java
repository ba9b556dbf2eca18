package CyvoRix;

import java.util.ArrayList;

/** A list of the items of a settings set. */
public class ItemList<T> extends ArrayList<T> {
}
