package CyvoRix;

/**
 * Units of a window frame: ROWS counts physical rows, RANGE spans a range of values.
 */
public enum FrameType {
    /**
     * The declaration order fixes ordinal() and values().
     */
    ROWS, RANGE
}
