package CyvoRix;

/**
 * Where a mapping writer sends what it maps; it is writing while a member element (one row) is open.
 */
public abstract class MappingOutput {
    private final String memberPath;

    /** set by the mapping writer as the member element opens and closes */
    boolean writing = false;

    protected MappingOutput(String memberPath) {
        this.memberPath = memberPath;
    }

    public String getMemberPath() {
        return memberPath;
    }

    public boolean isWriting() {
        return writing;
    }

    /** The elements at this path were found to repeat within a member. */
    public abstract void beginGroup(String path) throws ConnectorException;

    /** Writes the XML of a group's elements, under the name the mappings give it (null if none). */
    public abstract void writeGroup(String group, String mapping, String xml) throws ConnectorException;
}
