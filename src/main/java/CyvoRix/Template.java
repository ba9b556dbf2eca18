package CyvoRix;

import java.util.Hashtable;

/** A template of settings: named values. */
public class Template extends Hashtable<String, String> implements Value {
}
