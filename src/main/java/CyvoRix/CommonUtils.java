package CyvoRix;

/** Common helpers on lists of names and error sources. */
public class CommonUtils {
	/** A comma-separated list, each entry trimmed when trim is set; empty entries dropped. */
	public static String[] splitList(String list, boolean trim) {
		java.util.ArrayList<String> res = new java.util.ArrayList<String>();
		for (String s : list.split(","))
			if (!(trim ? s = s.trim() : s).isEmpty())
				res.add(s);
		return res.toArray(new String[0]);
	}

	/** The error code of an object's errors: its class's simple name. */
	public static String errorSource(Object source) {
		return source.getClass().getSimpleName();
	}
}
