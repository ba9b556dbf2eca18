package CyvoRix;

/** Helpers on text: qualified names and flag lists. */
public class TextUtil {
	/** "prefix:local" split at its first colon; null for an empty name. */
	public static QualifiedName parseQualifiedName(String name) {
		if (SettingsUtil.isNullOrEmpty(name))
			return null;
		int colon = name.indexOf(':');
		return colon < 0 ? new QualifiedName(null, name) : new QualifiedName(name.substring(0, colon), name.substring(colon + 1));
	}

	/** Whether a list of flags (separated by commas or spaces) holds the flag, without regard to case. */
	public static boolean hasFlag(String flag, String flags) {
		if (flags != null)
			for (String f : flags.split("[,\\s]+"))
				if (f.equalsIgnoreCase(flag))
					return true;
		return false;
	}
}
