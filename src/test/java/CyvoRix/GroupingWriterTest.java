package CyvoRix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.StringReader;
import java.util.*;
import javax.xml.parsers.SAXParserFactory;
import org.junit.jupiter.api.Test;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

class GroupingWriterTest {

	/** An output that logs what it is given; it refuses groups when fail is set. */
	static MappingOutput output(List<String> log, boolean fail) {
		return new MappingOutput("r/m") {
			public void beginGroup(String path) {
				log.add("begin " + path);
			}

			public void writeGroup(String group, String mapping, String xml) throws ConnectorException {
				log.add(group + " > " + mapping + " = " + xml);
				if (fail)
					throw new ConnectorException("output", "output closed");
			}
		};
	}

	static GroupingWriter writer(MappingOutput out) throws Exception {
		Hashtable<String, Object> objects = new Hashtable<>();
		objects.put("output", out);
		return new GroupingWriter(new Context(objects, null));
	}

	/** Feeds the events of an XML text to the writer. */
	@SuppressWarnings("deprecation")
	static void feed(GroupingWriter w, String xml) throws Exception {
		SAXParserFactory f = SAXParserFactory.newInstance();
		f.setNamespaceAware(true);
		f.newSAXParser().parse(new InputSource(new StringReader(xml)), new DefaultHandler() {
			public void startElement(String uri, String local, String q, Attributes a) {
				w.attributes.clear();
				for (int i = 0; i < a.getLength(); i++)
					w.attributes.addAttribute(a.getQName(i), "CDATA", a.getValue(i));
				w.startElement(uri, local, q, a.getLength() == 0);
			}

			public void endElement(String uri, String local, String q) {
				w.endElement(uri, local, q, true);
			}

			public void characters(char[] ch, int start, int length) throws SAXException {
				try {
					w.writeText(new String(ch, start, length));
				} catch (ConnectorException e) {
					throw new SAXException(e);
				}
			}
		});
	}

	static Hashtable<String, String> map(String... kv) {
		Hashtable<String, String> m = new Hashtable<>();
		for (int i = 0; i < kv.length; i += 2)
			m.put(kv[i], kv[i + 1]);
		return m;
	}

	@Test
	void groupsRepeatedElementsAsMapped() throws Exception {
		List<String> log = new ArrayList<>();
		GroupingWriter w = writer(output(log, false));
		w.setMappings(map("r/m/id", "id", "r/m/item", "items", "r/m/item[1]", "second"));
		w.setGroupMappings(map("r/m/item", "items", "r/m/item[1]", "second"));
		feed(w, "<r>\n <m><id>1</id><item n='1'><sku>A</sku><qty>2</qty></item>\n  <item n='2'><sku>B&amp;C</sku></item></m>\n"
				+ " <m><id>2</id><item><sku>D</sku></item></m>\n</r>");
		w.finish();
		Collections.sort(log);
		assertEquals(List.of(
				"r/m/item > items = <item n=\"1\"><sku>A</sku><qty>2</qty></item><item n=\"2\"><sku>B&amp;C</sku></item>",
				"r/m/item > items = <item><sku>D</sku></item>",
				"r/m/item[1] > second = <sku>B&amp;C</sku>"), log);

		// collecting: a mapped element found to repeat becomes one group, written when another element starts
		log.clear();
		w = writer(output(log, false));
		w.detectPaths = true;
		w.setCollecting(true);
		w.setMappings(map("r/m/tag", "tags", "r/m/note", "note"));
		feed(w, "<r><m><tag>a</tag><tag>b</tag><tag>c</tag><note>x</note></m><m><tag>d</tag><tag>e</tag></m></r>");
		w.finish();
		assertEquals(List.of("begin r/m/tag", "r/m/tag > tags = <tag>a</tag><tag>b</tag><tag>c</tag>",
				"r/m/tag > tags = <tag>d</tag><tag>e</tag>"), log);
	}

	@Test
	void firstErrorStopsTheEventsAndIsThrownAtFinish() throws Exception {
		List<String> log = new ArrayList<>();
		GroupingWriter w = writer(output(log, true));
		w.setMappings(map("r/m/item", "items"));
		w.setGroupMappings(map("r/m/item", "items"));
		feed(w, "<r><m><item>1</item></m><m><item>2</item></m></r>");
		assertEquals(List.of("r/m/item > items = <item>1</item>"), log);
		ConnectorException e = assertThrows(ConnectorException.class, w::finish);
		assertEquals("output closed", e.getMessage());
	}
}
