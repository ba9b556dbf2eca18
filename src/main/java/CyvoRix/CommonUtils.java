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

	/** The parts of a text between separators, empty parts kept. */
	public static String[] split(String text, char separator) {
		return text.split(java.util.regex.Pattern.quote(String.valueOf(separator)), -1);
	}

	/** The error code of an object's errors: its class's simple name. */
	public static String errorSource(Object source) {
		return source.getClass().getSimpleName();
	}
}
