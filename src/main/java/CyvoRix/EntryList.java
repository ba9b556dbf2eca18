package CyvoRix;

/** The entries of a listed folder. */
public class EntryList extends java.util.ArrayList<FileEntry> {
}
