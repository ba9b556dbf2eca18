package CyvoRix;

/** The options a file is read with; the reader's own, or the defaults. */
public class FileOptions {
}
