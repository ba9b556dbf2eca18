package CyvoRix;

import java.util.Hashtable;

/** A profile of settings: named values. */
public class Profile extends Hashtable<String, String> implements Value {
}
