/*
 * Wraps a parsed finally element of a script tree and runs its child operations in document order.
 * The constructor resolves the tag name, checks the parent with ScriptValidator, and rejects the
 * node unless the parent's name matches one of four allowed name sets. execute records the
 * position and brackets the run with enterTag and exitTag. A failing child is reported to the
 * response before its exception is rethrown.
 */
package CyvoRix;

import java.util.Enumeration;

/**
 * Represents the &lt;finally&gt; node.
 */
public class FinallyNode implements ExecutableTag {
    /**
     * The four names under which this element is recognized.
     */
    static final TagNames FINALLY_NAME =
        new TagNames("finally", "rsb:finally", "api:finally", "arc:finally");
    private String nodeName = null;
    private ElementNode node;

    public FinallyNode(ElementNode node) throws LocatedException {
        this.node = node;
        nodeName = FINALLY_NAME.nameOf(node);
        // Validate the enclosing element
        ScriptValidator.checkParent(this.node.getParent());
        // Only allowed as a child of specific elements
        if (!ScriptRoot.NAMES.matches(this.node.getParent().getName())
            && !CallElement.NAMES.matches(this.node.getParent().getName())
            && !EnumElement.NAMES.matches(this.node.getParent().getName())
            && !CheckTag.NAMES.matches(this.node.getParent().getName())) {
            throw new LocatedException(getNodeName(),
                getNodeName() + " is not allowed as a child of " + this.node.getParent().getName() + ".",
                this.node);
        }
    }

    @Override
    public void execute(Response response) throws ConnectorException {
        response.setPosition(node.position);
        response.enterTag(this);
        try {
            Enumeration e = node.getChildren().elements();
            while (e.hasMoreElements()) {
                // Children without an operation are skipped.
                ExecutableTag n = ((ElementNode) e.nextElement()).operation;
                if (n != null) {
                    n.execute(response);
                }
            }
        } catch (ConnectorException ce) {
            response.tagFailed(this, ce);
            // Rethrown after tagFailed, so callers still see the failure.
            throw ce;
        } finally {
            // Runs on success and failure alike, keeping enterTag and exitTag paired.
            response.exitTag(this);
        }
    }

    public String getNodeName() {
        return nodeName;
    }
}
