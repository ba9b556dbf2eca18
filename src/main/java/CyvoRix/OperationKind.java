package CyvoRix;

/** What an operation context is for. */
public enum OperationKind {
	CALL_OPERATION
}
