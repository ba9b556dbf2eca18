package CyvoRix;

import java.lang.reflect.Method;

/** A class that the ResourceRegistry holds under a name. */
public class TypeEntry {
	public final Class type;

	public TypeEntry(Class type) {
		this.type = type;
	}

	/** The public static method of that name whose parameter types have these simple names. */
	public Method findMethod(String name, String[] argTypes) {
		for (Method m : type.getMethods()) {
			if (!m.getName().equals(name) || (argTypes != null && m.getParameterCount() != argTypes.length))
				continue;
			boolean same = true;
			for (int i = 0; argTypes != null && i < argTypes.length; i++)
				same &= m.getParameterTypes()[i].getSimpleName().equalsIgnoreCase(argTypes[i]);
			if (same)
				return m;
		}
		return null;
	}
}
