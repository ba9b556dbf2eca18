package CyvoRix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import org.apache.avro.Schema;
import org.apache.avro.SchemaBuilder;
import org.apache.avro.file.DataFileWriter;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.generic.GenericRecord;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReadPathTest {
	@TempDir
	static Path dir;
	static Connection2 conn;

	@BeforeAll
	static void writeFiles() throws Exception {
		Schema s = SchemaBuilder.record("r").fields().requiredInt("id").requiredString("name").requiredDouble("score").optionalString("note").endRecord();
		write(s, "people.avro", 3);
		write(s, "pets.avro", 2);
		conn = Connection2.open("URI=" + dir + ";PageSize=2");
	}

	static void write(Schema s, String file, int count) throws Exception {
		try (DataFileWriter<GenericRecord> w = new DataFileWriter<GenericRecord>(new GenericDatumWriter<GenericRecord>(s))) {
			w.create(s, new File(dir.toFile(), file));
			for (int i = 1; i <= count; i++) {
				GenericRecord r = new GenericData.Record(s);
				r.put("id", i);
				r.put("name", file + i);
				r.put("score", i + 0.5);
				r.put("note", null);
				w.append(r);
			}
		}
	}

	static Context run(Procedure op, String sql, String... inputs) throws Exception {
		Map<String, Object> objects = new Hashtable<String, Object>();
		objects.put("connection", conn);
		if (sql != null)
			objects.put("query", new SqlQuery(sql));
		OperationParams in = new OperationParams();
		for (int i = 0; i < inputs.length; i += 2)
			in.set(inputs[i], inputs[i + 1]);
		Context ctx = new Context(objects, in);
		op.execute(ctx);
		return ctx;
	}

	/** Runs a statement the way the start does; the rows come back as JSON. */
	static String select(String sql) throws Exception {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		Main.run(conn, sql, out);
		return out.toString("UTF-8").trim();
	}

	@Test
	void listsTablesAndFiles() throws Exception {
		List<OperationParams> tables = run(new AvroTableLister(), "SELECT * FROM sys_tables").getRows();
		assertEquals("[people, pets]", tables.stream().map(r -> r.get("TableName")).toList().toString());
		assertEquals("{\"items\":[{\"TableName\":\"people\"},\n{\"TableName\":\"pets\"}]}", select("SELECT TableName FROM sys_tables"));
		List<OperationParams> files = run(new FileLister(), null, "Mask", "pe*.avro").getRows();
		assertEquals(2, files.size());
		assertEquals("pets", files.get(1).get("TableName"));
		assertEquals(dir.resolve("pets.avro").toString(), files.get(1).get("URI"));
	}

	@Test
	void listsColumnsWithTypes() throws Exception {
		List<OperationParams> cols = run(new MetadataDiscoveryHandler(), null, "TableName", "people").getRows();
		assertEquals(4, cols.size());
		assertEquals("id int|name string|score double|note string", String.join("|", cols.stream().map(r -> r.get("ColumnName") + " " + r.get("DataTypeName")).toList()));
		assertEquals("people", cols.get(0).get("TableName"));
	}

	@Test
	void selectsEveryRowAcrossPages() throws Exception {
		assertEquals("{\"items\":[{\"id\":\"1\",\"name\":\"people.avro1\",\"score\":\"1.5\",\"note\":null},\n"
				+ "{\"id\":\"2\",\"name\":\"people.avro2\",\"score\":\"2.5\",\"note\":null},\n"
				+ "{\"id\":\"3\",\"name\":\"people.avro3\",\"score\":\"3.5\",\"note\":null}]}", select("SELECT * FROM people"));
		assertEquals("{\"items\":[{\"name\":\"pets.avro1\",\"score\":\"1.5\"},\n{\"name\":\"pets.avro2\",\"score\":\"2.5\"}]}", select("SELECT name, score FROM pets"));
	}

	@Test
	void missingTableFails() {
		ConnectorException e = assertThrows(ConnectorException.class, () -> select("SELECT * FROM nosuch"));
		assertTrue(e.getMessage().contains("nosuch"), e.getMessage());
	}
}
