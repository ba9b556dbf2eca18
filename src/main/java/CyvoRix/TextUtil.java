package CyvoRix;

/** Helpers on text: qualified names, flag lists, hex. */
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

	public static String toHex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
