package CyvoRix;

/**
 * The kinds of table constraints.
 */
public enum ConstraintType {

    /**
     * Kinds of table constraints.
     */
    UNIQUE,
    PRIMARY_KEY,
    FOREIGN_KEY,
    CHECK
}
