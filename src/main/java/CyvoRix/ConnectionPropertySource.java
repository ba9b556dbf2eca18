package CyvoRix;

/** Another name for ConnectionPropertyProvider. */
public interface ConnectionPropertySource extends ConnectionPropertyProvider {
}
