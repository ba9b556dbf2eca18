package CyvoRix;

import java.util.Enumeration;

/**
 * Represents the &lt;finally&gt; node.
 */
public class FinallyNode implements ExecutableNode {
    static final TagNames FINALLY_NAME =
        new TagNames("finally", "rsb:finally", "api:finally", "arc:finally");
    private String nodeName = null;
    private ScriptElement node;

    public FinallyNode(ScriptElement node) throws LocatedException {
        this.node = node;
        nodeName = FINALLY_NAME.resolve(node);
        // Validate the enclosing element
        ScriptValidator.checkParent(this.node.getParent());
        // Only allowed as a child of specific elements
        if (!ContainerNode.NAME.matches(this.node.getParent().getTag())
            && !BlockNode.NAME.matches(this.node.getParent().getTag())
            && !GroupNode.NAME.matches(this.node.getParent().getTag())
            && !SectionNode.NAME.matches(this.node.getParent().getTag())) {
            throw new LocatedException(getNodeName(),
                getNodeName() + " is not allowed as a child of " + this.node.getParent().getName() + ".",
                this.node);
        }
    }

    @Override
    public void accept(Response response) throws ConnectorException {
        response.setPosition(node.position);
        response.enter(this);
        try {
            // Children with no handler are skipped.
            Enumeration e = node.getChildren().elements();
            while (e.hasMoreElements()) {
                ExecutableNode n = (ExecutableNode) ((ScriptElement) e.nextElement()).handler;
                if (n != null) {
                    n.accept(response);
                }
            }
        } catch (ConnectorException ce) {
            // The error is reported and then rethrown; leave is called whether or not a child
            // fails.
            response.onError(this, ce);
            throw ce;
        } finally {
            response.leave(this);
        }
    }

    public String getNodeName() {
        return nodeName;
    }
}
