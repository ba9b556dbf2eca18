package CyvoRix;

/** The column assignments of an INSERT, in order. */
public class ExpressionList extends java.util.ArrayList<Assignment> {
}
