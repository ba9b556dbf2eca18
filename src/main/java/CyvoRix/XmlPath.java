package CyvoRix;

import java.util.ArrayList;

/**
 * A path of XML element names joined by '/', where an index may follow a name as "[n]".
 */
class XmlPath {
    private final ArrayList<String> parts = new ArrayList<String>();

    XmlPath() {
    }

    XmlPath(XmlPath other) {
        parts.addAll(other.parts);
    }

    /** Adds an element name at the end. */
    void push(String name) {
        parts.add(parts.isEmpty() ? name : "/" + name);
    }

    /** Adds an index to the last element name. */
    void pushIndex(int index) {
        parts.add("[" + index + "]");
    }

    /** Removes the last name or index pushed. */
    void pop() {
        parts.remove(parts.size() - 1);
    }

    int depth() {
        return parts.size();
    }

    boolean matches(String path) {
        return toString().equals(path);
    }

    @Override
    public String toString() {
        return String.join("", parts);
    }
}
