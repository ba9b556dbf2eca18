package CyvoRix;

/** The kinds of type nodes. */
public enum TypeKind {
	Maps
}
