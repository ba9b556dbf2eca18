package CyvoRix;

/**
 * Block tag named INSERT.
 */
public class InsertTag extends BlockTag {
    /**
     * Creates the tag without a parent.
     *
     * @param en the element node representing this tag
     */
    public InsertTag(TagNode en) {
        super(en);
        this.name = "INSERT";
    }

    /**
     * Creates the tag under the given parent.
     *
     * @param parent the parent tag
     * @param en the element node representing this tag
     */
    public InsertTag(BaseTag parent, TagNode en) throws Exception {
        super(parent, en);
        this.name = "INSERT";
    }

    @Override
    public Object clone() {
        // A clone starts with no parent and then copies this tag's state.
        InsertTag t = new InsertTag(null);
        t.copyFrom(this);
        return t;
    }
}
