package CyvoRix;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

/**
 * IterationTag is an abstract type that provides the logic to traverse all elements in a tree of nodes.
 */
public abstract class IterationTag extends TreeWalker {
    /**
     * IterationTag walks a tree, counts each node name per depth and passes every node to
     * handleItem.
     */
    protected final String loopName;
    protected Stack<String> pathStack = new Stack<String>();    // Used to build up the current path
    protected int depth;                                        // indicates how deep into recursion we are
    /**
     * Maps depth to a map of name to the number of times that name has been seen at that depth.
     */
    private final HashMap<Integer, HashMap<String, Integer>> countsByDepth = new HashMap<>();  // Mapping of count of current processed node, by depth
    protected final int index;
    protected final boolean recursive;

    /**
     * Creates a new IterationTag.
     *
     * @param root the tree to walk
     * @param index the index stored for subclasses
     * @param recursive the recursion flag stored for subclasses
     * @param loopName the name which identifies this element.
     */
    public IterationTag(BufferContext root, int index, boolean recursive, String loopName) {
        // The walker is always built with 1 and true, whatever the subclass passes in.
        super(root, 1, true);
        this.loopName = loopName;
        this.index = index;
        this.recursive = recursive;
    }

    /**
     * Override process so we can prime the first element into the pathStack.  i.e. the currently selected root.
     *
     * @param root the currently selected root
     * @throws ConnectorException
     */
    @Override
    public void process(TreeNode root) throws ConnectorException {
        // The root is counted and handled at depth 0 before any child, with an empty group name
        // and 0 for min and max.
        countName(loopName);
        handleItem(root, "", loopName, 0, 0);
        // Pushed for the whole walk and popped afterwards, so pathStack holds the root below every
        // child path.
        pathStack.push(loopName);
        if (isRecursive()) {
            ArrayList<String> path = new ArrayList<>();
            path.add(loopName);
            super.processPath(root, path);
        } else {
            super.process(root);
        }
        pathStack.pop();
    }

    /**
     *
     * Walks through all children of the passed-in node (root) and processes them.
     *
     *
     * @param root      the root node we are processing
     * @param groupName     the name of the group of entries we are processing, passed on to handleItem
     * @param min           passed on to handleItem
     * @param max           passed on to handleItem
     * @param path          the names used to build the group name of each child
     * @throws ConnectorException
     */
    @Override
    public void processChildren(TreeNode root, String groupName, int min, int max, ArrayList<String> path) throws ConnectorException {
        // Each child gets depth+1 while it and its subtree are processed. enterLevel and exitLevel
        // must stay paired or the counts go to the wrong depth.
        if (root.hasChildren()) {     // if we have children to process
            Vector vector = root.getChildren();     // Get the vector of children
            for (int i = 0; i < vector.size(); i++) {
                TreeNode cNode = (TreeNode) vector.get(i);
                // The same dotted name is used for every child of this node, because it is built
                // from path and not from the child.
                String completeGrpName = buildPath(path);
                enterLevel();
                countName(completeGrpName);
                handleItem(cNode, groupName, completeGrpName, min, max);

                pathStack.push(completeGrpName);
                super.processNode(cNode, groupName, min, max, path);
                pathStack.pop();

                exitLevel();
            }
        } else {
            super.processChildren(root, groupName, min, max, path);
        }
    }

    /**
     * This function is implemented by child classes who want to process each item that is selected
     *
     * @param cNode the current node we are processing
     * @param groupName the group name that this node should be attributed to.
     * @param completeGrpName the mapping property name for this node.
     * @param min the start value passed through the walk
     * @param max the end value passed through the walk
     * @throws ConnectorException
     */
    public abstract void handleItem(TreeNode cNode, String groupName, String completeGrpName, int min, int max) throws ConnectorException;

    @Override
    public boolean shouldProcess(int loopCounter) {
        return true;
    }

    // joins the non-empty names of the path with dots, or returns the loop name
    private String buildPath(ArrayList<String> path) {
        // Empty segments are skipped. For example ["a", "", "b"] gives "a.b", and an empty list
        // gives the loop name.
        if (path == null || path.size() == 0) {
            return loopName;
        }

        for (String s : path) {
            if (!SettingsUtil.isNullOrEmpty(s)) {
                if (pathBuilder.length() > 0) {
                    pathBuilder.append(".");
                }
                pathBuilder.append(s);
            }
        }
        String pathStr = pathBuilder.toString();
        // The builder field is reset after each use, so buildPath must not be entered again while
        // a call is still running.
        pathBuilder.setLength(0);
        return pathStr;
    }

    /**
     * Executed when recursing into an element.  Increase the level.
     *
     */
    public void enterLevel(){
        depth++;
    }

    /**
     * When we complete an element we walk back out a level
     */
    public void exitLevel() {
        depth--;
    }

    /**
     * @return true if the root is processed together with its path of names
     */
    public abstract boolean isRecursive();

    private void countName(String elementName){
        // The map for a depth is created on first use. The first occurrence of a name stores 1.
        HashMap<String, Integer> map = countsByDepth.get(depth);
        if (map == null) {
            map = new HashMap<>();
        }

        int count = 1;
        if (map.containsKey(elementName)) {
            count += map.get(elementName);
        }
        map.put(elementName, count);

        countsByDepth.put(depth, map);
    }

    /**
     *
     * @param depth
     * @param name
     * @return the number of times we've already encountered this name at the given depth
     */
    public int getCount(int depth, String name) {
        return countsByDepth.get(depth).get(name);
    }

    public HashMap<Integer, HashMap<String, Integer>> getCounts(){
        return countsByDepth;
    }
}
