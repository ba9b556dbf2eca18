package CyvoRix;

/** The kind of a SQL statement that the operations tell apart. */
public enum CommandKind {
	INSERT, UPDATE, DELETE, CREATE
}
