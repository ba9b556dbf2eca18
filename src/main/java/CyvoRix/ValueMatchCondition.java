/*
 * Handles a case element whose parent name is in SelectElement.NAMES. The constructor checks the
 * parent, reads the value and match attributes and, for a regex with a non-dynamic value, compiles
 * the pattern once. matches tests a current value by exact equality, glob or regex search. execute
 * runs the child elements between enterTag and exitTag on the response.
 */
package CyvoRix;

import java.util.Enumeration;
import java.util.regex.Pattern;

public class ValueMatchCondition implements ExecutableTag {

	private ElementNode element;
	private String elementName = null;
	private ValueExpression value;
	// 0 = exact, 1 = glob, 2 = regex
	private int matchMode;
	/**
	 * Cached regex, recompiled on each matches call when the value is dynamic.
	 */
	private Pattern pattern;
	
	/**
	 * The four tag names a case element may carry; nameOf gives the one this element uses, which
	 * then appears in error messages.
	 */
	static final TagNames caseNames =
		new TagNames("case", "rsb:case", "api:case", "arc:case");

	public ValueMatchCondition(ElementNode element) throws LocatedException {
		this.element = element;
		this.elementName = caseNames.nameOf(this.element);
		
		//Set up some defaults
		matchMode = 0;

		//Verify ancestors
		ScriptValidator.checkParent(element.getParent());
		// Any parent name outside SelectElement.NAMES makes construction fail with a located
		// error.
		if (!SelectElement.NAMES.matches(element.getParent().getName())) {
			throw new LocatedException(getElementName(), getElementName() + " cannot be within " + element.getParent().getName() + ".", element);
		}
		
		//Read attributes
		int n = 0;
		// Only value and match are accepted; any other attribute, or a match outside exact, glob
		// and regex, throws.
		for(Enumeration e = this.element.attributes.elements(); e.hasMoreElements(); ) {
			TagAttribute attribute = (TagAttribute) e.nextElement();
			String key = attribute.getName();
            String value = attribute.getValue();
            if (key.equals("value")) {
                this.value = new ValueExpression(value, this.element);
            } else if (key.equals("match")) {			
                if (value.equals("exact")) {
                    matchMode = 0;
                } else if (value.equals("glob")) {
                    matchMode = 1;
                } else if (value.equals("regex")) {
                    matchMode = 2;
                } else {
                    throw new LocatedException(getElementName(),
    					"The attribute match can only take the values exact, glob and regex.", this.element);
                }      
            } else {
                throw new LocatedException(getElementName(),
 					"Unknown attribute " + key + ".", this.element);
            }
            n++;
		}
		//Check mandatory attributes
		if (this.value == null) {
            throw new LocatedException(getElementName(),
            		"Attribute value must be specified.", this.element);
		}	
		
		//Compile pattern if necessary
		compilePattern();
	}

	private void compilePattern() throws LocatedException {	
		// A ConnectorException from evaluating the value is reported as a LocatedException
		// pointing at this element.
		if (matchMode == 2 && !value.isDynamic()) {
	        try {
	            pattern = Pattern.compile(value.evaluate((Response) null));
	        } catch(ConnectorException e) {
	            throw new LocatedException(getElementName(), e.getMessage(), this.element);	            
	        }
		}
    }
	
	@Override
	public void execute(Response response) throws ConnectorException {
        // Groups are registered before enterTag, and exitTag runs in finally so it always pairs
        // with enterTag.
        response.registerGroups(element.groups);

        response.enterTag(this);
                
        try {
            /* Walk each child element that has an instruction */
            for(Enumeration e = element.getChildren().elements(); e.hasMoreElements(); ) {
                ExecutableTag child = ((ElementNode) e.nextElement()).operation;
                // Children without an operation are skipped; a ConnectorException from a child
                // goes to tagFailed and is rethrown, stopping the remaining children.
                if (child != null) {
                    child.execute(response);
                }
            }
        } catch (ConnectorException e) {
            response.tagFailed(this, e);
            throw e;
        } finally {
            response.exitTag(this);
        }	
    }

	public boolean matches(String currentValue, Response runtime) throws ConnectorException {
        switch (matchMode) {
            case 0:
                // Exact mode calls equals on currentValue, which must not be null.
                if (currentValue.equals(value.evaluate(runtime))) {
                    return true;
                } else {
                    return false;
                }
            case 1:
                return SettingsUtil.matches(value.evaluate(runtime), currentValue);
            case 2:
                if (value.isDynamic() || pattern == null) {
                    pattern = Pattern.compile(value.evaluate(runtime));
                } 
                // find accepts a match anywhere in the text, so pattern "ab" matches "xaby"; a
                // whole-value match needs anchors.
                return pattern.matcher(currentValue).find();
             // The constructor sets only modes 0, 1 and 2.
             default:
                return false;
        }
	}

	public String getElementName() {
        return elementName;
	}

}
