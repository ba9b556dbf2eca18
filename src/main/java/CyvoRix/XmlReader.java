package CyvoRix;

import java.io.StringReader;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/** Reads an XML document by paths of element names, such as "/a/b/c"; lenient ignores namespace prefixes. */
public class XmlReader {
	private Element root;
	private Element current;
	private boolean lenient;

	public void setLenient(boolean lenient) {
		this.lenient = lenient;
	}

	public void load(String xml) throws ConnectorException {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			root = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
		} catch (Exception e) {
			throw Errors.wrap(e, ErrorCategory.DATA_SOURCE);
		}
	}

	private boolean named(Node node, String name) {
		String n = node.getNodeName();
		return n.equals(name) || (lenient && n.substring(n.indexOf(':') + 1).equals(name));
	}

	private Element find(String path) {
		String[] names = SettingsUtil.split(path, true, '/');
		if (root == null || names.length == 0 || !named(root, names[0]))
			return null;
		Element e = root;
		for (int i = 1; i < names.length && e != null; i++) {
			Node child = e.getFirstChild();
			while (child != null && !(child instanceof Element && named(child, names[i])))
				child = child.getNextSibling();
			e = (Element) child;
		}
		return e;
	}

	public boolean hasPath(String path) {
		return find(path) != null;
	}

	public void select(String path) {
		current = find(path);
	}

	/** The text of the selected element. */
	public String getValue() {
		return current == null ? null : current.getTextContent();
	}
}
