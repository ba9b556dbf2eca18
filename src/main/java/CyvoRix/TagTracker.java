package CyvoRix;

import java.util.ArrayList;

/**
 * Builds, for each group being tracked, the XML of the elements met since the group was found; a
 * group leaves the tracker once the element it started in has closed and its XML was taken.
 */
class TagTracker {
    private static class Entry {
        String group;
        StringBuilder xml = new StringBuilder();
        ArrayList<String> open = new ArrayList<String>();
        boolean inStartTag = false;
    }

    private final ArrayList<Entry> entries = new ArrayList<Entry>();

    private int pos = 0;

    boolean isEmpty() {
        return entries.isEmpty();
    }

    int count() {
        return entries.size();
    }

    boolean contains(String group) {
        for (Entry e : entries) {
            if (e.group.equals(group)) {
                return true;
            }
        }
        return false;
    }

    /** Starts tracking a group. */
    void add(String group) {
        Entry e = new Entry();
        e.group = group;
        entries.add(e);
    }

    /** Opens an element of this name in every tracked group. */
    void addTag(String name) {
        for (int i = 0; i < entries.size(); i++) {
            setTagName(name, i);
        }
    }

    /** Opens an element of this name in the group at index. */
    void setTagName(String name, int index) {
        Entry e = entries.get(index);
        closeStartTag(e);
        e.xml.append('<').append(name);
        e.open.add(name);
        e.inStartTag = true;
    }

    /** Adds an attribute to the element just opened in every tracked group. */
    void addAttribute(String name, String value) {
        for (int i = 0; i < entries.size(); i++) {
            addAttributeAt(name, value, i);
        }
    }

    void addAttributeAt(String name, String value, int index) {
        Entry e = entries.get(index);
        if (e.inStartTag) {
            e.xml.append(' ').append(name).append("=\"").append(escape(value)).append('"');
        }
    }

    /** Writes the text of the innermost open element and closes it, in every tracked group. */
    void setText(String text) {
        for (Entry e : entries) {
            if (e.open.isEmpty()) {
                continue;
            }
            closeStartTag(e);
            e.xml.append(escape(text)).append("</").append(e.open.remove(e.open.size() - 1)).append('>');
        }
    }

    void rewind() {
        pos = 0;
    }

    boolean hasNext() {
        return pos < entries.size();
    }

    String groupName() {
        return entries.get(pos).group;
    }

    /** The XML built for the group since its last value was taken. */
    String value() {
        Entry e = entries.get(pos);
        String v = e.xml.toString();
        e.xml.setLength(0);
        return v;
    }

    /** Moves on, dropping the group if its element has closed. */
    void next() {
        if (entries.get(pos).open.isEmpty()) {
            entries.remove(pos);
        } else {
            pos++;
        }
    }

    private static void closeStartTag(Entry e) {
        if (e.inStartTag) {
            e.xml.append('>');
            e.inStartTag = false;
        }
    }

    /** The text with the characters that XML reserves written as entities. */
    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
