/*
 * Turns a check element into a "hasvalue" condition over either an attr expression or a value
 * expression, and evaluates it. The constructor reads the attributes attr, item, action and value,
 * and requires exactly one of attr or value. test delegates to evaluateCondition. That method
 * hands attr-based tags to ConditionTag.evaluate and judges value-based tags itself.
 */
package CyvoRix;

import java.util.Enumeration;

/**
 * Implements the check tag: it tests either an attribute ('attr') or a
 * value expression ('value').
 */

public class CheckTag extends ConditionTag {
    /**
     * tagName is set from NAMES.nameOf for the node, and is used in every error message and
     * returned by getTagName.
     */
    static final TagNames NAMES =
            new TagNames("check", "rsb:check", "api:check", "arc:check");

    private String tagName = null;

    private ValueExpression valueExpression = null;

    public CheckTag(ElementNode e) throws LocatedException {
        node = e;
        tagName = NAMES.nameOf(node);

        content = null;
        int count = 0;
        Enumeration en = node.attributes.elements();
        while (en.hasMoreElements()) {
            TagAttribute attribute = (TagAttribute) en.nextElement();
            String an = attribute.getName();
            String av = attribute.getValue();
            // Attribute names match case-insensitively, so ATTR and attr are the same; any other
            // name aborts construction with a LocatedException.
            if (an.equalsIgnoreCase("attr"))
                attrExpression = new ValueExpression(av, node);
            else if (an.equalsIgnoreCase("item"))
                itemExpression = new ValueExpression(av, node);
            else if (an.equalsIgnoreCase("action"))
                action = av;
            else if (an.equalsIgnoreCase("value"))
                valueExpression = new ValueExpression(av, node);
            else
                throw new LocatedException(tagName, "Unknown attribute " + an +
                        ".", node);
            ++count;
        }

        // The condition is fixed, so an action or item attribute cannot change which test
        // ConditionTag.evaluate runs.
        condition = "hasvalue";

        if (attrExpression == null && valueExpression == null)
            throw new LocatedException(tagName, "Attribute 'attr' or 'value' must be specified for " + tagName + ".", node);

        if (valueExpression != null && attrExpression != null)
            throw new LocatedException(tagName, "If 'value' is specified 'attr' may not be specfied in " + tagName + ".", node);
    }


    @Override
    protected boolean test(Response response) throws ConnectorException {
        return CheckTag.evaluateCondition(this, response);
    }

    public static boolean evaluateCondition(CheckTag thisTag, Response response) throws ConnectorException {
        // A tag without a value expression passed the constructor checks only because attr was
        // given, so the shared ConditionTag path handles it.
        if (thisTag.valueExpression == null)
            return ConditionTag.evaluate(thisTag, response);

        String value = thisTag.valueExpression.evaluate(response);

        // Only null, "" and "false" in any case count as false; for example "FALSE" gives false,
        // while "0" and "no" give true.
        return value != null && !value.equals("") && !value.equalsIgnoreCase("false");
    }


    @Override
    public String getTagName() {
        return tagName;
    }


}
