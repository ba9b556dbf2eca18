package CyvoRix;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.SAXParserFactory;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Reads a feed (XML) fed in chunks: once the text is a whole document, each item (an RSS item, an
 * Atom entry, or else a child of the root) becomes a row, its child elements the columns, and is
 * pushed to the runtime.
 */
public class FeedParser {
	private final Response runtime;
	private final StringBuilder text = new StringBuilder();
	private String errorCode;
	private String errorMessage;

	public FeedParser(Response runtime) {
		this.runtime = runtime;
	}

	public void append(String chunk) throws ConnectorException {
		text.append(chunk);
		final List<Record> rows = new ArrayList<Record>();
		final boolean[] named = new boolean[1];
		try {
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.newSAXParser().parse(new InputSource(new StringReader(text.toString())), new DefaultHandler() {
				int depth;
				Record row;
				int rowDepth;
				StringBuilder value = new StringBuilder();

				@Override
				public void startElement(String uri, String localName, String qName, Attributes atts) {
					depth++;
					boolean item = qName.equals("item") || qName.equals("entry");
					if (item && !named[0]) {
						named[0] = true;
						rows.clear();
						row = null;
					}
					if (row == null && (item || (!named[0] && depth == 2))) {
						row = new Record();
						rowDepth = depth;
					}
					value.setLength(0);
				}

				@Override
				public void characters(char[] ch, int start, int length) {
					value.append(ch, start, length);
				}

				@Override
				public void endElement(String uri, String localName, String qName) {
					if (row != null && depth == rowDepth) {
						rows.add(row);
						row = null;
					} else if (row != null && depth == rowDepth + 1)
						row.add(qName, value.toString().trim());
					value.setLength(0);
					depth--;
				}
			});
		} catch (Exception e) {
			errorCode = "rsb:feed";
			errorMessage = "The feed is not a well-formed XML document: " + SettingsUtil.getMessage(e);
			return;
		}
		errorCode = null;
		errorMessage = null;
		text.setLength(0);
		for (Record r : rows)
			runtime.push(r);
	}

	/** The error of the text so far (null once it parsed), and its message. */
	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
