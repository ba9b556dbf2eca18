package CyvoRix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScriptEngineTest {
	@TempDir
	Path dir;

	private Connection2 connection() throws Exception {
		return Connection2.open("URI=" + dir);
	}

	private Response run(String script) throws Exception {
		Map<String, Object> objects = new Hashtable<String, Object>();
		objects.put("connection", connection());
		Response r = new Response(objects, null, null);
		RsbScriptParser p = new RsbScriptParser(null);
		p.parseInput("test.rsb", "", script, null, null);
		p.render(r);
		return r;
	}

	@Test
	void statementPicksScriptAndMethod() throws Exception {
		Connection2 c = connection();
		assertArrayEquals(new String[] { "sys_connect.rsd", "GET" }, Main.pickScript(c, new SqlQuery("SELECT * FROM sys_connect")));
		assertArrayEquals(new String[] { "SYS_DATA.RSD", "GET" }, Main.pickScript(c, new SqlQuery("SELECT * FROM t")));
		assertArrayEquals(new String[] { "SYS_DATA.RSD", "POST" }, Main.pickScript(c, new SqlQuery("INSERT INTO t (a) VALUES ('1')")));
		assertArrayEquals(new String[] { "SYS_TABLES.RSD", "POST" }, Main.pickScript(c, new SqlQuery("CREATE TABLE t (a int)")));
		assertArrayEquals(new String[] { "SYS_TABLES.RSD", "DELETE" }, Main.pickScript(c, new SqlQuery("DROP TABLE t")));
		assertArrayEquals(new String[] { "SYS_CALL.RSD", "GET" }, Main.pickScript(c, new SqlQuery("EXEC ListFiles Mask='*.avro'")));
		assertThrows(ConnectorException.class, () -> new SqlQuery("SELEC x"));
	}

	@Test
	void setCheckAndPushRunEndToEnd() throws Exception {
		Response r = run("<rsb:set attr=\"x\" value=\"1\"/><rsb:set attr=\"out.a\" value=\"v[x]\"/>"
				+ "<rsb:check attr=\"x\"><rsb:push op=\"avroadoTestConnection\"/></rsb:check>"
				+ "<rsb:check attr=\"y\"><rsb:push op=\"nosuch\"/></rsb:check><rsb:push item=\"out\"/>");
		assertEquals(2, r.getRecords().size());
		assertEquals("true", r.getRecords().get(0).get("Success"));
		assertEquals("v1", r.getRecords().get(1).get("a"));
	}

	@Test
	void jsonWriterWritesNullsAndMultipleValues() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		JsonWriter w = new JsonWriter();
		Response r = new Response(new Hashtable<String, Object>(), out, w);
		Record a = new Record();
		a.set("name", "x\"y");
		a.set("empty", null);
		Record b = new Record();
		b.add("tags", "p");
		b.add("tags", "q");
		w.applyRestrictions(r);
		r.push(a);
		r.push(b);
		w.finish(r);
		assertEquals("{\"items\":[{\"name\":\"x\\\"y\",\"empty\":null},\n{\"tags\":[\"p\",\"q\"]}]}\n", out.toString("UTF-8"));
	}

	@Test
	void unknownOperationFails() {
		ConnectorException e = assertThrows(ConnectorException.class, () -> run("<rsb:push op=\"nosuch\"/>"));
		assertEquals("rsb:load_operation", e.getCode());
		assertEquals("The operation 'nosuch' could not be found.", e.getMessage());
	}

	@Test
	void execWithoutRequiredInputFails() throws Exception {
		ConnectorException e = assertThrows(ConnectorException.class, () -> Main.run(connection(), "EXEC CreateSchema FileName='t.rsd'", new ByteArrayOutputStream()));
		assertTrue(e.getMessage().startsWith("The input TableName of CreateSchema is required."), e.getMessage());
	}

	private String parseError(String script) {
		return assertThrows(ConnectorException.class, () -> run(script)).getMessage();
	}

	@Test
	void locationScriptRunsItsTags() throws Exception {
		java.nio.file.Files.writeString(dir.resolve("feed.xml"), "<rss><channel><item><t>a</t><t>b</t></item><item><t>c</t></item></channel></rss>");
		java.nio.file.Files.writeString(dir.resolve("inc.txt"), "included ");
		java.nio.file.Files.writeString(dir.resolve("t.rsd"), "<rsb:script xmlns:rsb=\"x\">\n <rsb:includec file=\"inc.txt\"/>\n"
				+ " <rsb:select value=\"blue\"><rsb:case match=\"regex\" value=\"^r\"><rsb:set attr=\"o.m\" value=\"re\"/></rsb:case>"
				+ "<rsb:case match=\"glob\" value=\"bl*\"><rsb:set attr=\"o.m\" value=\"glob\"/></rsb:case></rsb:select>\n"
				+ " <rsb:call op=\"file://" + dir.resolve("feed.xml") + "\" out=\"r\"><rsb:first><rsb:set attr=\"r.first\" value=\"[o.m]\"/></rsb:first>"
				+ "<rsb:push item=\"r\"/><rsb:finally><rsb:check attr=\"o.m\"><rsb:push item=\"o\"/></rsb:check></rsb:finally></rsb:call>\n</rsb:script>");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Main.run(Connection2.open("URI=" + dir + ";Location=" + dir), "SELECT * FROM t", out);
		assertEquals("included {\"items\":[{\"t\":[\"a\",\"b\"],\"first\":\"glob\"},\n{\"t\":\"c\"},\n{\"m\":\"glob\"}]}\n", out.toString("UTF-8"));
	}

	@Test
	void tagsInTheWrongPlaceOrWithBadValuesFail() {
		assertTrue(parseError("<rsb:check attr=\"x\"><rsb:first/></rsb:check>").contains("rsb:first can only be within rsb:call or rsb:enum."));
		assertTrue(parseError("<rsb:select value=\"a\"><rsb:finally/></rsb:select>").contains("rsb:finally is not allowed as a child of rsb:select."));
		assertTrue(parseError("<rsb:case value=\"a\"/>").contains("rsb:case cannot be within rsb:script."));
		assertTrue(parseError("<rsb:select value=\"a\"><rsb:case match=\"regex\" value=\"(\"/></rsb:select>").contains("Unclosed group"));
		assertTrue(parseError("<rsb:select value=\"a\"><rsb:case match=\"glob*\" value=\"a\"/></rsb:select>").contains("exact, glob and regex"));
	}

	@Test
	void includeOfAMissingFileFails() throws Exception {
		Response r = new Response(new Hashtable<String, Object>(), new ByteArrayOutputStream(), null);
		RsbScriptParser p = new RsbScriptParser(null);
		p.parseInput("i.rsb", "", "<rsb:includec file=\"" + dir.resolve("none.txt") + "\"/>", null, null);
		assertTrue(assertThrows(ConnectorException.class, () -> p.render(r)).getMessage().startsWith("Could not include file " + dir.resolve("none.txt")));
	}

	@Test
	void licenceServerRefuses() throws Exception {
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", x -> { x.sendResponseHeaders(403, 2); x.getResponseBody().write("no".getBytes()); x.close(); });
		server.start();
		org.junit.jupiter.api.function.Executable activate = () -> Main.run(connection(), "EXEC SYS_ACTIVATELICENSE ProductKey='k', FileLocation='" + dir.resolve("l") + "'", new ByteArrayOutputStream());
		assertEquals("No licence server is set: the system property licenseServer names none.", assertThrows(ConnectorException.class, activate).getMessage());
		System.setProperty("licenseServer", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		try {
			assertEquals("The licence server refused the licence: HTTP 403: no", assertThrows(ConnectorException.class, activate).getMessage());
		} finally {
			server.stop(0);
			System.clearProperty("licenseServer");
		}
	}

	@Test
	void indexesListCachedKeysAndClearingEmptiesTheCache() throws Exception {
		Connection2 c = connection();
		c.getMetadataCache().addTable(new TableInfo(null, null, "t", "TABLE", null, null, false, new java.util.ArrayList()));
		c.getMetadataCache().addColumns("t", new ColumnInfo[] { new ColumnInfo(0, null, null, "t", "t", "id", "id", 4, 0, 0, 0, false, false, false, false, true, true, true, null, "int", null),
				new ColumnInfo(1, null, null, "t", "t", "v", "v", 12, 0, 0, 0, false, false, false, true, true, false, false, null, "varchar", null) });
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Main.run(c, "SELECT * FROM sys_indexes WHERE TableName = 't'", out);
		assertEquals("{\"items\":[{\"IndexName\":\"PrimaryKey\",\"ColumnName\":\"id\",\"CatalogName\":null,\"SchemaName\":null,\"TableName\":\"t\","
				+ "\"IsUnique\":\"true\",\"IsPrimary\":\"true\",\"Type\":\"4\",\"SortOrder\":\"A\"}]}\n", out.toString("UTF-8"));
		assertThrows(ConnectorException.class, () -> Main.run(c, "EXEC SYS_CLEARMETADATACACHE CacheType='Nothing'", out));
		Main.run(c, "EXEC SYS_CLEARMETADATACACHE CacheType='Tables'", out);
		assertEquals(0, c.getMetadataCache().getTables().length);
	}

	@Test
	void createSchemaWritesAnRsdThatSelectRunsThrough() throws Exception {
		org.apache.avro.Schema s = org.apache.avro.SchemaBuilder.record("r").fields().requiredInt("id").endRecord();
		try (org.apache.avro.file.DataFileWriter<Object> w = new org.apache.avro.file.DataFileWriter<Object>(new org.apache.avro.generic.GenericDatumWriter<Object>(s))) {
			w.create(s, dir.resolve("t.avro").toFile()).append(new org.apache.avro.generic.GenericRecordBuilder(s).set("id", 7).build());
		}
		Connection2 c = Connection2.open("URI=" + dir + ";Location=" + dir);
		Main.run(c, "EXEC CreateSchema TableName='t'", new ByteArrayOutputStream());
		assertTrue(java.nio.file.Files.readString(dir.resolve("t.rsd")).contains("<attr name=\"id\" xs:type=\"int\" />"));
		assertEquals("t.rsd", Main.pickScript(c, new SqlQuery("SELECT * FROM t"))[0]);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Main.run(c, "SELECT * FROM t", out);
		assertEquals("{\"items\":[{\"id\":\"7\"}]}\n", out.toString("UTF-8"));
	}
}
