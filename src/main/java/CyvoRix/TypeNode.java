package CyvoRix;

/** A node of a type description, of one kind. */
public class TypeNode {
	public final TypeKind kind;

	protected TypeNode(TypeKind kind) {
		this.kind = kind;
	}
}
