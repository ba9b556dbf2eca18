package CyvoRix;

/**
 * One element of a repeated group: its name, attributes and text, written back as XML.
 */
class GroupingInfo {
    private final String group;

    /** whether text and attribute values are escaped for XML */
    private final boolean escape;

    private String tag = null;
    private final StringBuilder attributes = new StringBuilder();
    private String text = "";
    private boolean ended = false;

    /** whether the ended element was already given out */
    private boolean taken = false;

    GroupingInfo(String group, boolean escape) {
        this.group = group;
        this.escape = escape;
    }

    String getGroup() {
        return group;
    }

    void startTag(String name) {
        tag = name;
    }

    void addAttribute(String name, String value) {
        attributes.append(' ').append(name).append("=\"").append(escape ? TagTracker.escape(value) : value).append('"');
    }

    /** Sets the text; the text of a later element, once this one has ended, is ignored. */
    void setText(String text) {
        if (ended) {
            return;
        }
        this.text = escape ? TagTracker.escape(text) : text;
    }

    void endTag() {
        ended = true;
    }

    /** Forgets the element. */
    void reset() {
        tag = null;
        attributes.setLength(0);
        text = "";
        ended = false;
        taken = false;
    }

    void clear() {
        reset();
    }

    /**
     * The element as XML; an element not yet ended has no closing tag, and an ended one is given
     * only once (later ends are those of elements around it).
     */
    @Override
    public String toString() {
        if ((tag == null) || taken) {
            return "";
        }
        taken = ended;
        return "<" + tag + attributes + ">" + text + (ended ? "</" + tag + ">" : "");
    }
}
