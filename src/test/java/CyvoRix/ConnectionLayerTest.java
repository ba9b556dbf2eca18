package CyvoRix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Hashtable;
import org.junit.jupiter.api.Test;

class ConnectionLayerTest {

	@Test
	void parsesQuotedBracedAndLenientEntries() throws Exception {
		ConnectionStringParser p = new ConnectionStringParser("URI='a;b' ; Name=\"x\"\"y\"; Br={c;d}; Flag; ");
		p.setAllowBraces(true);
		p.setLenient(true);
		ConnectionEntry e = p.nextEntry();
		assertEquals("uri", e.key);
		assertEquals("URI", e.rawKey);
		assertEquals("a;b", e.value);
		assertEquals("x\"y", p.nextEntry().value);
		assertEquals("c;d", p.nextEntry().value);
		e = p.nextEntry();
		assertEquals("flag", e.key);
		assertNull(e.value);
		assertNull(p.nextEntry());
	}

	@Test
	void syntaxErrorGivesItsIndex() {
		ConnectorException e = assertThrows(ConnectorException.class, () -> ConfigParser.parse("URI='unclosed"));
		assertEquals("Invalid connection string syntax at index [13]", e.getMessage());
		assertThrows(ConnectorException.class, () -> ConfigParser.parse("a=1;Flag"));
	}

	@Test
	void registryMapsNamesToTables() {
		ConnectionHandle h = DriverRegistry.createConnection("JDBC");
		assertSame(AvroConnectionProperties.INSTANCE, h.getProvider());
		assertSame(ConnectionProperties2.INSTANCE, DriverRegistry.createConnection("odbc").getProvider());
		assertEquals(0, h.getProvider().getConnectionProperties().length % 19);
		assertNull(DriverRegistry.createConnection("nosuch"));
		assertNull(DriverRegistry.createConnection(null));
	}

	@Test
	void connectionAnswersStringThenTableDefault() throws Exception {
		Connection2 c = Connection2.open("uri=/tmp/x;PageSize=7");
		assertEquals("/tmp/x", c.getProperty("URI"));
		assertEquals(7, c.getInt("PageSize", 0));
		String[] row = DriverRegistry.createConnection("jdbc").findProperty("IncludeSubdirectories");
		assertEquals(row[3], c.getProperty("IncludeSubdirectories"));
	}

	@Test
	void builderLetsUserValuesOverrideAndDropsEmpty() throws Exception {
		String s = ConnectionStringBuilder.buildConnectionString("Timeout=30;AuthScheme=;Password=\"a;b=\"\"c\"\"\"");
		Hashtable<String, String> props = ConfigParser.parse(s);
		assertEquals("30", props.get("timeout"));
		assertEquals("a;b=\"c\"", props.get("password"));
		assertFalse(props.containsKey("authscheme"));
		assertEquals("UTF-8", props.get("charset"));
	}

	@Test
	void errorMessagesLocalizeAndFill() {
		assertEquals("項目が見つかりませんでした。", ErrorMessages.instance.localize(Languages.JAPANESE, "No items found."));
		assertEquals("No items found.", ErrorMessages.instance.localize("en", "No items found."));
		ConnectorException e = ErrorMessages.errorWithCode("Unknown region [{0}], please select one of the following: [{1}].", "x", "y");
		assertEquals("Unknown region [x], please select one of the following: [y].", e.getMessage());
		assertEquals(327683, e.getNumber());
	}

	@Test
	void hashAlgorithmNames() {
		assertEquals("sha-256", StringUtils.normalizeHashAlgorithm("SHA256"));
		assertEquals("sha1", StringUtils.normalizeHashAlgorithm("1.3.14.3.2.26"));
		assertEquals(1099, assertThrows(CodedException.class, () -> StringUtils.normalizeHashAlgorithm("crc")).getCode());
	}
}
