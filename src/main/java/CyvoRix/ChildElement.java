/*
 * Runs the children of a first element, which may sit only directly inside a call or enum element
 * and may take no attributes. The constructor checks this placement once. execute then runs each
 * child's attached operation in document order, between entering and exiting the tag on the
 * response.
 */
package CyvoRix;

import java.util.Enumeration;

public class ChildElement implements ExecutableTag {
    /**
     * The four tag spellings this element answers to.
     */
    static final TagNames NAMES = new TagNames("first", "rsb:first", "api:first", "arc:first");

    private String name = null;

    private ElementNode node;

    public ChildElement(ElementNode elementDef) throws LocatedException {
        this.node = elementDef;

        this.name = NAMES.nameOf(this.node);
        ScriptValidator.checkParent(this.node.getParent());
        // Any other parent is rejected here at construction, so execute never runs for a misplaced
        // tag.
        if (!CallElement.NAMES.matches(this.node.getParent().getName()) && !EnumElement.NAMES.matches(this.node.getParent().getName())) {
            throw new LocatedException(getName(), getName() + " can only be within " + TagNames.qualify(getName(), "call") + " or " + TagNames.qualify(getName(), "enum") + ".", this.node);
        }

        // A null attribute map and an empty one are both accepted.
        if (elementDef.attributes != null && elementDef.attributes.size() != 0) {
            throw new LocatedException(getName(), getName() + " should not have any attributes.", this.node);
        }
    }

    @Override
    public void execute(Response response) throws ConnectorException {
        response.setPosition(this.node.position);
        response.enterTag(this);

        try {

            Enumeration children = this.node.getChildren().elements();
            while (children.hasMoreElements()) {

                ElementNode child = (ElementNode) children.nextElement();
                // A child whose operation is null is skipped rather than treated as a failure.
                ExecutableTag executable = child.operation;
                if (executable != null) {
                    executable.execute(response);
                }
            }
        } catch (ConnectorException ce) {
            // The failure is recorded on the response for this tag and then rethrown. The finally
            // block still exits the tag, so each enterTag is matched by an exitTag.
            response.tagFailed(this, ce);
            throw ce;
        } finally {
            response.exitTag(this);
        }
    }

    public String getName() {
        return this.name;
    }
}
