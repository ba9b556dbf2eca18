package CyvoRix;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * GroupingWriter gathers the values of repeated groups and writes each group in one output call
 * when the member element ends or the document finishes.
 */
public class GroupingWriter extends MappingWriter {
    /** true if we are collecting the values in groups */
    private boolean collecting = false;

    private boolean escape = true;

    /** true if group mappings are configured */
    private boolean hasGroups = false;

    private Hashtable groupMap = null;

    // this flag is set true if we will be processing multiple array values
    // from any map array group
    protected boolean indexed = false;

    // this flag is set true if some indexed group paths are mapped through
    // the indexed path table
    protected boolean zeroIndexed = false;

    // this flag is set true if a group path ends with an index
    protected boolean nested = false;

    /** the tag tracker collects the tags of the current group */
    private TagTracker tracker = new TagTracker();

    /** mapping between a group and its fields */
    private Hashtable<String, Vector<String>> pending = new Hashtable<String, Vector<String>>();

    /** the name of the tag to wrap the result */
    private String wrapTag = null;

    /** should use only the group map */
    private boolean useGroupMap = false;

    /** names of elements to look for */
    private Hashtable remaining = null;

    /** if we have already found the path to look for, then no need to look more */
    private boolean active = false;

    /** if we have already found a group instance */
    private Hashtable<String, String> started = new Hashtable<String, String>();

    /** keeps track of the currently parsed GroupingInfo */
    private GroupingInfo current = null;

    private Vector<String> savedNames = new Vector<String>();
    private Vector<String> savedValues = new Vector<String>();
    /**
     * Creates a new GroupingWriter object.
     *
     * @param context the parsing context for this message tag.
     *
     * @throws ConnectorException
     */
    public GroupingWriter(Context context)
        throws ConnectorException {
        super(context);
    }

    /**
     * Overwritten to to handle group positions properly as the parser goes up
     * an element hierarchy
     *
     * @param elements the names of the elements that were left
     *
     * @throws ConnectorException
     */
    @Override
    public void leaveElements(ArrayList<String> elements)
        throws ConnectorException {
        super.leaveElements(elements);

        // Path detection is reset only when not collecting, so a group in progress keeps its state
        // across element exits.
        if ((!collecting)) {
            active = false;

            if (remaining != null) {
                remaining.clear();
            }
            remaining = null;
        }
    }

    /**
     * Flushes any pending group before finishing.
     *
     * @throws ConnectorException
     */
    @Override
    public void finish()
        throws ConnectorException {
        // Pending groups are written before the base finish so that none are lost.
        if (hasGroups) {
            flushPending();
        }

        super.finish();
    }

    /**
     * Sets the collecting value
     *
     * @param flag
     */
    @Override
    public void setCollecting(boolean flag) {
        collecting = flag;
    }

    /**
     * Overwritten to to detect paths
     *
     * @param mappings the paths to look for
     *
     * @throws ConnectorException
     */
    @Override
    public void setMappings(Hashtable mappings)
        throws ConnectorException {
        super.setMappings(mappings);

        // When path detection is enabled, every mapped path is recorded as still unseen and
        // detection starts active.
        if (detectPaths) {
            remaining = new Hashtable(this.mappings.size());

            for (Enumeration keys = this.mappings.keys(); keys.hasMoreElements();) {
                remaining.put((String) keys.nextElement(), "");
            }

            active = true;
        } else {
            active = false;
        }
    }

    /**
     * Overwritten to to handle any arrays
     *
     * @param groupMapper
     *
     * @throws ConnectorException
     */
    @Override
    public void setGroupMappings(Hashtable groupMapper)
        throws ConnectorException {
        // hasGroups stays false for a null or empty filtered map, and all group tracking is then
        // skipped.
        groupMap = filterMappings(groupMapper, groupScope, false);
        hasGroups = ((groupMap != null) && (groupMap.size() > 0));

        if (hasGroups) {
            for (Enumeration groups = groupMap.keys(); groups.hasMoreElements();) {
                String grp = (String) groups.nextElement();
                String f = "";
                // A suffix starting at '@' is split off before checking brackets and added back to
                // both keys. For example "a[0]/b@x" gives "a[0]/b" and "@x".
                int idx = grp.indexOf('@');

                if (idx > 0) {
                    f = grp.substring(idx);
                    grp = grp.substring(0, idx);
                }

                // nested is set when any group path ends with an index.
                if ((!nested) && grp.endsWith("]")) {
                    nested = true;
                }

                if (grp.indexOf('[') > 0) {
                    indexed = true;

                    // True when "[0]" appears before the last three characters. A path holding
                    // "[0]" only at its end does not qualify. For "a[0]/b" the map gains "a/b" ->
                    // "a[0]/b".
                    if (grp.indexOf("[0]") < (grp.length() - 3)) {
                        zeroIndexed = true;
                        String plainGrp = grp.replace("[0]", "");

                        // A trailing "[0]" is removed from the value, while the key has every
                        // "[0]" removed.
                        if (grp.endsWith("[0]")) {
                            grp = grp.substring(0, grp.length() - 3);
                        }
                        indexedPaths.put(plainGrp + f, grp + f);
                    }
                }
            }
        }
    }

    /**
     * Overwritten to update the tracker group
     */
    @Override
    public void startElement(String namespaceURI, String localName, String qName, boolean attrsEmpty) {
        // After the first error all later events are ignored, and the error stays for the caller.
        if (error != null) {
            return;
        }

        // Taken before the base call updates indexedPath, so trackElement gets the path of the
        // parent of this element.
        String fullPath = indexedPath.toString();

        try {
            if (collecting) {
                // The previous group is flushed before the base class moves on to the new element.
                commitCurrent(namespaceURI, localName, qName, attrsEmpty);
            }
        } catch (Exception ex) {
            error = ex;
            return;
        }

        super.startElement(namespaceURI, localName, qName, attrsEmpty);

        // Group tracking happens only while output is being written.
        if (!output.isWriting()) {
            return;
        }

        try {
            if (hasGroups) {
                // see if we have found the element to look for and is not the
                // same one we have already found
                String pathName = elementPath.toString();

                // A group is added to the tracker only once, so nested elements of the same group
                // do not register it twice.
                if (groupMap.containsKey(pathName) &&
                        (tracker.isEmpty() || (!tracker.contains(pathName)))) {
                    tracker.add(pathName);
                }

                if (indexed) {
                    String ixPathName = indexedPath.toString();

                    if (zeroIndexed && indexedPaths.containsKey(ixPathName)) {
                        ixPathName = indexedPaths.get(ixPathName);
                    }

                    if (groupMap.containsKey(ixPathName) &&
                            (tracker.isEmpty() || (!tracker.contains(ixPathName)))) {
                        tracker.add(ixPathName);
                    }

                    if (nested) {
                        // Pushes the index one level above the current one to form the parent
                        // path, then pops it so parentPath is left unchanged. This needs at least
                        // two entries on indexStack.
                        parentPath.pushIndex(indexStack.get(indexStack.size() - 2));

                        String nxPathName = parentPath.toString();
                        parentPath.pop();

                        if (groupMap.containsKey(nxPathName) &&
                                (tracker.isEmpty() ||
                                (!tracker.contains(nxPathName)))) {
                            tracker.add(nxPathName);
                        }
                    }
                }

                // add to the tag tracker while it tracks a group
                if (!tracker.isEmpty()) {
                    tracker.addTag(localName);

                    if (hasAttributes) {
                        // add the attributes
                        int l = attributes.getLength();

                        for (int i = 0; i < l; i++) {
                            tracker.addAttribute(attributes.getName(i), attributes.getValue(i));
                        }
                    }
                }
            }

            if (collecting) {
                trackElement(fullPath, namespaceURI, localName, qName, attrsEmpty);
            }

        } catch (Exception ex) {
            error = ex;
        }
    }

    /**
     * Overwritten to flush the tracker
     */
    @Override
    public void endElement(String uri, String localName, String qName, boolean attrsEmpty) {
        if (error != null) {
            return;
        }

        try {
            if (!tracker.isEmpty()) {
                // Each tracked group receives the element text, and its value is appended to that
                // group's pending list. A group seen for the first time gets a new list.
                tracker.setText(textBuffer.toString());
                tracker.rewind();

                while (tracker.hasNext()) {
                    if (pending.containsKey(tracker.groupName())) {
                        pending.get(tracker.groupName()).add(tracker.value());
                    } else {
                        Vector<String> vector = new Vector<String>();
                        vector.add(tracker.value());
                        pending.put(tracker.groupName(), vector);
                    }

                    tracker.next();
                }
            }

            if (current != null) {
                current.setText(textBuffer.toString());
                current.endTag();

                // The current info is stored only when its group already has pending values or has
                // been started.
                if (pending.containsKey(current.getGroup())) {
                    pending.get(current.getGroup()).add(current.toString());
                } else if (started.containsKey(current.getGroup())) {
                    Vector<String> vector = new Vector();
                    vector.add(current.toString());
                    pending.put(current.getGroup(), vector);
                }
            }

            // Pending groups are flushed when the member element closes, before the base
            // endElement changes the path.
            if (output.isWriting() && (pending.size() > 0) &&
                    elementPath.matches(output.getMemberPath())) {
                flushPending();
            }

            super.endElement(uri, localName, qName, attrsEmpty);
        } catch (Exception ex) {
            error = ex;
        }
    }

    /**
     * Overwritten to flush any pending group
     *
     * @throws ConnectorException
     */
    @Override
    protected void endDocument()
        throws ConnectorException {
        // Anything still pending is written before the document closes.
        if (output.isWriting()) {
            if (pending.size() > 0) {
                flushPending();
            }
        }

        super.endDocument();
    }

    /**
     * Overwritten to write the text of a started group directly
     *
     * @param text the message text to write
     *
     * @throws ConnectorException
     */
    @Override
    protected void writeText(String text)
        throws ConnectorException {
        // removeSeen may turn off active, so it must run before the check below.
        removeSeen();

        if (active) {
            String fullPath = indexedPath.toString();

            if (indexedPaths.containsKey(fullPath)) {
                fullPath = indexedPaths.get(fullPath);
            }

            // Text inside a started group is written directly and skips normal mapping.
            if (started.containsKey(fullPath)) {
                super.writeTextDirect(text, true);
                return;
            }
        }

        super.writeText(text);
    }

    /**
     * if we have a wrapper we will have to put them all between this.
     *
     *
     * @throws ConnectorException
     */
    private void flushPending()
        throws ConnectorException {
        String group;
        String value;
        Vector<String> groups;

        // Each group is written once with all of its values joined, inside wrapTag when it is set.
        // Pending groups are cleared afterwards.
        for (Enumeration keys = pending.keys(); keys.hasMoreElements();) {
            group = (String) keys.nextElement();
            groups = pending.get(group);
            StringBuilder vector = new StringBuilder();

            boolean hasWrapper = !SettingsUtil.isNullOrEmpty(wrapTag);

            if (hasWrapper) {
                vector.append("<").append(wrapTag).append(">");
            }

            for (Enumeration tagsNames = groups.elements(); tagsNames.hasMoreElements();) {
                value = (String) tagsNames.nextElement();
                vector.append(value);
            }

            if (hasWrapper) {
                vector.append("</").append(wrapTag).append(">");
            }

            // The group mapping wins only when useGroupMap is set and has the key; otherwise the
            // plain mapping is used, which may be null.
            if (useGroupMap && groupMap.containsKey(group)) {
                value = (String) groupMap.get(group);
            } else {
                value = mappings.get(group);
            }

            output.writeGroup(group, value, vector.toString());
        }

        pending.clear();
    }

    /**
     * Removes the found values from the list of the remaining elements to find
     *
     * @throws ConnectorException
     */
    private void removeSeen()
        throws ConnectorException {
        // Once every mapped path has been seen, detection turns off and is not rearmed until
        // setMappings or leaveElements runs.
        if (active && (remaining != null)) {
            String path = elementPath.toString();

            if (remaining.containsKey(path)) {
                remaining.remove(path);
            }

            path = indexedPath.toString();

            if (mapIndexedPaths && indexedPaths.containsKey(path)) {
                path = indexedPaths.get(path);
            }

            if (matchIndexedPath) {
                // The indexed form adds the current index, for example "a/b[2]".
                String pathIndexed = path + "[" + indexStack.current() + "]";

                if (remaining.containsKey(pathIndexed)) {
                    remaining.remove(pathIndexed);
                }
            }

            if (matchPlainPath && remaining.containsKey(path)) {
                remaining.remove(path);
            }

            if (remaining.size() == 0) {
                remaining = null;
                active = false;
            }
        }
    }

    /**
     * Finalizes and writes the current GroupingInfo object
     *
     * @throws ConnectorException
     */
    private void commitCurrent(String namespaceURI, String localName, String qName, boolean attrsEmpty)
        throws ConnectorException {
        // Writes the current group early when the next element is not part of it, so consecutive
        // groups do not merge.
        if (active && (started.size() > 0) && (current != null) &&
                pending.containsKey(current.getGroup())) {
            String path;

            if (indexedPath.depth() > 0) {
                // An index is added to the path only when the current index is above 0, matching
                // how indexed group keys are formed.
                if (indexStack.current() > 0) {
                    indexedPath.pushIndex(indexStack.current());
                }

                indexedPath.push(localName);
                path = indexedPath.toString();
                indexedPath.pop();

                if (indexStack.current() > 0) {
                    indexedPath.pop();
                }
            } else {
                elementPath.push(localName);
                path = elementPath.toString();
                elementPath.pop();
            }

            // Only the current group's pending values are written and removed; other groups stay
            // pending.
            if (!JsonPathBuilder.equalsString(current.getGroup(), path) && pending.containsKey(current.getGroup())) {
                Vector groups = pending.get(current.getGroup());
                StringBuilder vector = new StringBuilder();

                for (Enumeration tagNames = groups.elements(); tagNames.hasMoreElements();) {
                    vector.append((String) tagNames.nextElement());
                }

                output.writeGroup(current.getGroup(), mappings.get(current.getGroup()),
                        vector.toString());
                pending.remove(current.getGroup());
                current.clear();
                current = null;
            }
        }
    }

    /**
     * Creates the GroupingInfo object for the current element
     *
     * @throws ConnectorException if an error occurs
     */
    private void trackElement(String fullPath, String namespaceURI, String localName, String qName, boolean attrsEmpty)
        throws ConnectorException {
        if (!active) {
            return;
        }

        String tagName;
        int tagIndex;
        boolean foundMember = false;
        // Member lookup is done only below the member path, judged by comparing path string
        // lengths.
        int pathLevel = currentPath.length();
        int memberLevel = output.getMemberPath().length();
        if (pathLevel > memberLevel) {
            if (groupDefinitions.containsKey(currentPath)) {
                if (mappings.containsKey(currentPath)) {
                    if (tracker.isEmpty() ||
                            (!tracker.contains(currentPath))) {
                        // create a map entry between the groupingValue element
                        // and
                        // its group name
                        tracker.add(currentPath);
                        tagName = currentPath.substring(currentPath.lastIndexOf('/') + 1);
                        tagIndex = tracker.count() - 1;
                        tracker.setTagName(tagName, tagIndex);
                        // Attributes saved from an earlier element are copied to the newly added
                        // tracker entry.
                        if(savedNames.size() > 0){
                            for(int k = 0; k < savedNames.size(); k++){
                                tracker.addAttributeAt(savedNames.get(k), savedValues.get(k), tracker.count() - 1);
                            }
                        }
                        // Once a member matches, path detection stops by dropping the remaining
                        // set.
                        remaining = null;

                        foundMember = true;
                    }
                }

                if (matchPlainPath) {
                    if (mapIndexedPaths && indexedPaths.containsKey(fullPath)) {
                        fullPath = indexedPaths.get(fullPath);
                    }

                    if (mappings.containsKey(fullPath)) {
                        if (tracker.isEmpty() || (!tracker.contains(fullPath))) {
                            // create a map entry between the groupingValue element
                            // and
                            // its group name
                            tracker.add(fullPath);
                            tagName = currentPath.substring(currentPath.lastIndexOf('/') + 1);
                            tagIndex = tracker.count() - 1;
                            tracker.setTagName(tagName, tagIndex);
                            if(savedNames.size() > 0){
                                for(int k = 0; k < savedNames.size(); k++){
                                    tracker.addAttributeAt(savedNames.get(k), savedValues.get(k), tracker.count() - 1);
                                }
                            }
                            remaining = null;
                            foundMember =  true;
                        }
                    }

                    if (matchIndexedPath) {
                        // Uses the index one level above the current one, which needs at least two
                        // entries on indexStack.
                        String ixPathName = fullPath + "[" + indexStack.get(indexStack.size() - 2) +
                                "]";

                        if (mappings.containsKey(ixPathName)) {
                            if (tracker.isEmpty() ||
                                    (!tracker.contains(ixPathName))) {
                                // create a map entry between the groupingValue element
                                // and
                                // its group name
                                tracker.add(ixPathName);
                                tagName = currentPath.substring(currentPath.lastIndexOf('/') + 1);
                                tagIndex = tracker.count() - 1;
                                tracker.setTagName(tagName, tagIndex);
                                if(savedNames.size() > 0){
                                    for(int k = 0; k < savedNames.size(); k++){
                                        tracker.addAttributeAt(savedNames.get(k), savedValues.get(k), tracker.count() - 1);
                                    }
                                }
                                remaining = null;
                                foundMember = true;
                            }
                        }
                    }
                }
            }

            // Saves this element's attributes so a later matching element can attach them.
            if(hasAttributes){
                savedNames.clear();
                savedValues.clear();
                int l = attributes.getLength();

                for (int i = 0; i < l; i++) {
                    savedNames.add(attributes.getName(i));
                    savedValues.add(attributes.getValue(i));
                }
            }

            // After a member match, any half-built group info is dropped.
            if(foundMember && current != null) {
                current.reset();
                current = null;
            }
        }

        if (!foundMember) {
            // get the actual group name
            String groupPath = indexedPath.toString();

            if (indexedPaths.containsKey(groupPath)) {
                groupPath = indexedPaths.get(groupPath);
            }

            if (mappings.containsKey(groupPath) && !groupDefinitions.containsKey(elementPath.toString())) {
                // initialize the group info for holding the field values
                if ((indexStack.current() > 0) &&
                        (!started.containsKey(groupPath))) {
                    started.put(groupPath, output.getMemberPath());
                    output.beginGroup(groupPath);

                    if (current != null) {
                        Vector<String> pending_vector = pending.get(current.getGroup());
                        if (pending_vector == null) {
                            pending_vector = new Vector<String>();
                            pending.put(current.getGroup(), pending_vector);
                        }
                        pending_vector.add(current.toString());
                        current.reset();
                    }

                    remaining = null;
                }

                // A new GroupingInfo replaces current for every matching element, even when the
                // group had already started.
                current = new GroupingInfo(groupPath, escape);
                current.startTag(localName);

                if (hasAttributes) {
                    // add the attributes
                    savedNames.clear();
                    savedValues.clear();
                    int l = attributes.getLength();

                    for (int i = 0; i < l; i++) {
                        current.addAttribute(attributes.getName(i), attributes.getValue(i));
                        savedNames.add(attributes.getName(i));
                        savedValues.add(attributes.getValue(i));
                    }
                }
            } else if (mappings.containsKey(elementPath.toString())){
                // only store the attributes, since a later start element may
                // match the condition above and need them
                if(hasAttributes){
                    savedNames.clear();
                    savedValues.clear();
                    int l = attributes.getLength();

                    for (int i = 0; i < l; i++) {
                        savedNames.add(attributes.getName(i));
                        savedValues.add(attributes.getValue(i));
                    }
                }
            }
        }

        // add to the tag tracker while it tracks a group
        if (!tracker.isEmpty()) {
            tracker.addTag(localName);

            if (hasAttributes) {
                // add the attributes
                int l = attributes.getLength();

                for (int i = 0; i < l; i++) {
                    tracker.addAttribute(attributes.getName(i), attributes.getValue(i));
                }
            }
        }
    }
}
