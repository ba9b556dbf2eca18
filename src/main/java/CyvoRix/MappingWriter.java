package CyvoRix;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;
import org.xml.sax.helpers.AttributeListImpl;

/**
 * Follows a stream of XML events (elements opened and closed, text) and keeps the paths that the
 * mappings from element paths to names are matched against; subclasses decide what is written.
 */
@SuppressWarnings("deprecation")
public abstract class MappingWriter {
    /** the element paths to map, and the name each maps to */
    protected Hashtable<String, String> mappings = new Hashtable<String, String>();

    /** the paths that mark a group, whose elements one member holds together */
    protected Hashtable<String, String> groupDefinitions = new Hashtable<String, String>();

    /** an indexed path as it is met (index 0 left out) to the path the mappings write */
    protected Hashtable<String, String> indexedPaths = new Hashtable<String, String>();

    /** the prefix of the group mappings to use, empty for all */
    protected String groupScope = "";

    /** whether setMappings starts looking for the mapped paths */
    protected boolean detectPaths = false;

    protected boolean matchPlainPath = true;
    protected boolean matchIndexedPath = false;
    protected boolean mapIndexedPaths = true;

    /** the first error met while handling the events; later events are ignored */
    protected Exception error = null;

    /** the names of the open elements, e.g. "a/b/c" */
    protected XmlPath elementPath = new XmlPath();

    /** the open elements with the index of each one that has a child open and is not the first, e.g. "a/b[2]/c" */
    protected XmlPath indexedPath = new XmlPath();

    /** the indexed path of the parent of the element last opened */
    protected XmlPath parentPath = new XmlPath();

    /** the element path of the parent of the element last opened */
    protected String currentPath = "";

    protected IndexStack indexStack = new IndexStack();

    /** the attributes of the element to open next; set by the caller before startElement */
    protected AttributeListImpl attributes = new AttributeListImpl();
    protected boolean hasAttributes = false;

    /** the text of the innermost open element */
    protected StringBuilder textBuffer = new StringBuilder();

    protected MappingOutput output;

    /**
     * @param context holds the MappingOutput as object "output"
     */
    public MappingWriter(Context context)
        throws ConnectorException {
        output = (MappingOutput) context.getObject("output");
    }

    public void setMappings(Hashtable mappings)
        throws ConnectorException {
        this.mappings = filterMappings(mappings, "", false);
    }

    public abstract void setGroupMappings(Hashtable groupMapper)
        throws ConnectorException;

    public abstract void setCollecting(boolean flag);

    /**
     * The mappings whose path starts with scope; with relative set the scope is cut from the paths.
     */
    protected Hashtable filterMappings(Hashtable map, String scope, boolean relative) {
        if (map == null) {
            return null;
        }
        Hashtable<String, String> result = new Hashtable<String, String>();
        for (Object o : map.entrySet()) {
            Map.Entry e = (Map.Entry) o;
            String path = (String) e.getKey();
            if (path.startsWith(scope)) {
                result.put(relative ? path.substring(scope.length()) : path, (String) e.getValue());
            }
        }
        return result;
    }

    public void startElement(String namespaceURI, String localName, String qName, boolean attrsEmpty) {
        currentPath = elementPath.toString();
        parentPath = new XmlPath(indexedPath);

        if (indexStack.current() > 0) {
            indexedPath.pushIndex(indexStack.current());
        }
        indexedPath.push(localName);
        elementPath.push(localName);

        // Only elements inside a member are counted, so the paths of every member read the same.
        String member = output.getMemberPath();
        indexStack.enter(localName, elementPath.toString().startsWith(member + "/"));

        if (elementPath.matches(member)) {
            output.writing = true;
        }
        hasAttributes = !attrsEmpty;
        textBuffer.setLength(0);
    }

    public void endElement(String uri, String localName, String qName, boolean attrsEmpty) {
        if (elementPath.matches(output.getMemberPath())) {
            output.writing = false;
        }

        elementPath.pop();
        indexedPath.pop();
        indexStack.leave();

        if (indexStack.current() > 0) {
            indexedPath.pop();
        }
        textBuffer.setLength(0);
    }

    /**
     * Closes the elements named, innermost first.
     */
    public void leaveElements(ArrayList<String> elements)
        throws ConnectorException {
        for (String name : elements) {
            endElement("", name, name, true);
        }
    }

    /** Adds the text to the open element; text of white space only, as between elements, is left out. */
    protected void writeText(String text)
        throws ConnectorException {
        if (text.trim().length() > 0) {
            writeTextDirect(text, true);
        }
    }

    /** Adds the text to the open element as it is, or with append false puts it in place of what it has. */
    protected void writeTextDirect(String text, boolean append)
        throws ConnectorException {
        if (!append) {
            textBuffer.setLength(0);
        }
        textBuffer.append(text);
    }

    /**
     * Ends the writing; the first error met in the events is thrown here.
     */
    public void finish()
        throws ConnectorException {
        if (error != null) {
            throw Errors.wrap(error);
        }
    }

    protected void endDocument()
        throws ConnectorException {
        finish();
    }
}
