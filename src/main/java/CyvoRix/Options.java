package CyvoRix;

import java.util.Hashtable;

/** The options of a service: named values. */
public class Options extends Hashtable<String, String> implements Value {
}
