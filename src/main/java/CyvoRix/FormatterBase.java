package CyvoRix;

/** The base of the value formatters. */
public abstract class FormatterBase implements Formatter {
}
