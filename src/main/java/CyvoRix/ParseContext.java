package CyvoRix;

import java.io.StringReader;
import java.util.Hashtable;
import java.util.Vector;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;
import org.xml.sax.helpers.DefaultHandler;

/**
 * The XML event source of the script parser: text fed in chunks is parsed with the JDK's SAX parser
 * once it forms a whole document; the events build the tree of ElementNodes and reach the listener.
 */
public class ParseContext {
	public ElementNode currentNode;
	public int line = 1;
	public int lineOffset;
	public int position;
	public int positionOffset;
	public String filePath;
	public String sourceName;
	public String encoding;
	/** Tag name (lower case) to the class that compiles it; filled by TagNames.registerAll. */
	public final Hashtable<String, Class> tags = new Hashtable<String, Class>();
	private final ScriptEventListener listener;
	private final Object owner;
	private final StringBuilder pending = new StringBuilder();
	private Exception lastError;
	private ElementNode document;
	private boolean namespaceAware;
	private boolean strict;

	public ParseContext(ScriptEventListener listener, Object owner) {
		this.listener = listener;
		this.owner = owner;
	}

	public void setNamespaceAware(boolean namespaceAware) {
		this.namespaceAware = namespaceAware;
	}

	public void setStrictMode(boolean strict) {
		this.strict = strict;
	}

	/**
	 * Adds a chunk of text; when the text so far is a whole document, its events are sent. A chunk's
	 * own XML declaration is dropped, since the chunk may stand inside the script's root element.
	 */
	public void parse(String chunk) throws Exception {
		pending.append(chunk.replaceFirst("^\\s*<\\?xml\\s[^>]*\\?>", ""));
		SAXParserFactory f = SAXParserFactory.newInstance();
		f.setNamespaceAware(namespaceAware);
		f.setValidating(false);
		try {
			f.newSAXParser().parse(new InputSource(new StringReader(pending.toString())), new DefaultHandler());
		} catch (SAXException e) {
			lastError = e;
			return;
		}
		SAXParser p = f.newSAXParser();
		p.setProperty("http://xml.org/sax/properties/lexical-handler", new Events());
		p.parse(new InputSource(new StringReader(pending.toString())), new Events());
		pending.setLength(0);
	}

	/** Moves to a node: "/" is the top element of the document. */
	public void navigate(String path) throws Exception {
		if (pending.length() > 0 && lastError != null)
			throw lastError;
		if ("/".equals(path))
			currentNode = document;
	}

	private class Events extends DefaultHandler2 {
		private Locator locator;
		private int depth;

		@Override
		public void setDocumentLocator(Locator locator) {
			this.locator = locator;
		}

		private void track() {
			if (locator != null) {
				line = locator.getLineNumber();
				position = locator.getColumnNumber();
			}
		}

		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts) {
			track();
			listener.onStartElement(localName, qName, uri, false);
			Vector attributes = new Vector();
			for (int i = 0; i < atts.getLength(); i++)
				if (!atts.getQName(i).startsWith("xmlns"))
					attributes.add(new TagAttribute(atts.getQName(i), atts.getValue(i)));
			int colon = qName.indexOf(':');
			ElementNode node = new ElementNode(currentNode, uri, qName, colon < 0 ? "" : qName.substring(0, colon), qName.substring(colon + 1), attributes, new Vector(), line - lineOffset, -1, ParseContext.this, line - lineOffset);
			if (currentNode != null)
				currentNode.addChild(node);
			else if (depth == 0 && document == null)
				document = node;
			currentNode = node;
			depth++;
		}

		@Override
		public void endElement(String uri, String localName, String qName) {
			track();
			listener.onEndElement(localName, qName, uri, false);
			currentNode = currentNode.getParent();
			depth--;
		}

		@Override
		public void characters(char[] ch, int start, int length) {
			listener.onCharacters(new String(ch, start, length));
		}

		@Override
		public void comment(char[] ch, int start, int length) {
			listener.onComment(new String(ch, start, length));
		}

		@Override
		public void processingInstruction(String target, String data) {
			listener.printProcessingInstruction(target + (data.isEmpty() ? "" : " " + data));
		}
	}
}
