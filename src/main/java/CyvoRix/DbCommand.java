package CyvoRix;

/** The command an operation runs for. */
public interface DbCommand {
}
