package CyvoRix;

import java.util.Enumeration;

/**
 * The "first" element: it must sit directly inside a call or enum element and take no attributes,
 * or construction fails with the source location.
 */
public class ChildElement implements ElementHandler {
    static final TagNames elementKey = new TagNames("first", "rsb:first", "api:first", "arc:first");

    private String name = null;

    private ElementNode node;

    public ChildElement(ElementNode elementDef) throws LocatedException {
        this.node = elementDef;

        this.name = elementKey.nameOf(this.node);
        BlockContext.of(this.node.getParent());
        if (!(this.node.getParent().handler instanceof CallElement) && !(this.node.getParent().handler instanceof EnumElement)) {
            throw new LocatedException(getName(), getName() + " can only be within " + TagNames.qualify(getName(), "call") + " or " + TagNames.qualify(getName(), "enum") + ".", this.node);
        }

        if (elementDef.attributes != null && elementDef.attributes.size() != 0) {
            throw new LocatedException(getName(), getName() + " should not have any attributes.", this.node);
        }
    }

    @Override
    public void walk(Response document) throws ConnectorException {
        document.setPosition(this.node.position);
        document.enter(this);

        try {

            Enumeration children = this.node.getChildren().elements();
            while (children.hasMoreElements()) {

                ElementNode child = (ElementNode) children.nextElement();
                ElementHandler executable = (ElementHandler) child.handler;
                if (executable != null) {
                    executable.walk(document);
                }
            }
        } catch (ConnectorException ce) {
            document.fail(this, ce);
            throw ce;
        } finally {
            document.exit(this);
        }
    }

    public String getName() {
        return this.name;
    }
}
