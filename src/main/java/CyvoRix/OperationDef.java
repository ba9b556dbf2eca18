package CyvoRix;

import java.util.Vector;

/** What a script's rsb:info says of it: title, description, columns (attr), outputs and inputs. */
public class OperationDef {
	public String title;
	public String description;
	public boolean hidden;
	public final Vector attributes = new Vector();
	public final Vector columns = new Vector();
	public final Vector inputs = new Vector();
}
