package CyvoRix;

/**
 * Represents an operation that accepts an integer-valued argument and a
 * string-valued argument and returns no result.
 *
 * @see java.util.function.IntConsumer
 */
public interface IntStringConsumer {

    /**
     * This method performs the operation on an integer-valued argument and
     * a string-valued argument.
     *
     * @param number the first input argument
     * @param text the second input argument
     */
    void accept(int number, String text);

}
