/*
 * Type node holding one wrapped node, tagged TypeKind.Maps unless a subclass passes another kind.
 */
package CyvoRix;

/*
 * Associative arrays wrapper
 */
public class MapsWrapper extends TypeNode {
	public final TypeNode wrapped;

	public MapsWrapper(TypeNode wrapped) {
		this(TypeKind.Maps, wrapped);
	}

	protected MapsWrapper(TypeKind op, TypeNode wrapped) {
		super(op);
		this.wrapped = wrapped;
	}

}
