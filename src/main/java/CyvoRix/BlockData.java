package CyvoRix;

import java.util.ArrayList;

/** The rows of one block of a scan. */
public class BlockData extends ArrayList<Object> {
}
