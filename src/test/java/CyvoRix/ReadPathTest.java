package CyvoRix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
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

	static final Map<String, Object> objects = new Hashtable<String, Object>();
	static final PageProvider pages = new PageProvider();

	/** Runs avroadoListData page after page, as long as it asks for a next page; statements share the objects. */
	static List<OperationParams> select(String sql) throws Exception {
		objects.put("connection", conn);
		objects.put("query", new SqlQuery(sql));
		objects.put("pageprovider", pages);
		List<OperationParams> rows = new ArrayList<OperationParams>();
		String next = null;
		do {
			OperationParams in = new OperationParams();
			if (next != null)
				in.set("rows@next", next);
			Context ctx = new Context(objects, in);
			new PageFetcher().execute(ctx);
			rows.addAll(ctx.getRows());
		} while ((next = pages.takeNextPage()) != null);
		return rows;
	}

	@Test
	void listsTablesAndFiles() throws Exception {
		List<OperationParams> tables = run(new AvroTableLister(), "SELECT * FROM sys_tables").getRows();
		assertEquals("[people, pets]", tables.stream().map(r -> r.get("TableName")).toList().toString());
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
		List<OperationParams> rows = select("SELECT * FROM people");
		assertEquals(3, rows.size());
		assertEquals("[id, name, score, note]", rows.get(2).getKeys().toString());
		assertEquals("[3, people.avro3, 3.5, null]", rows.get(2).getValues().toString());
		List<OperationParams> two = select("SELECT name, score FROM pets");
		assertEquals(2, two.size());
		assertEquals("[name, score]", two.get(0).getKeys().toString());
		assertEquals("[pets.avro1, 1.5]", two.get(0).getValues().toString());
	}

	@Test
	void missingTableFails() {
		ConnectorException e = assertThrows(ConnectorException.class, () -> select("SELECT * FROM nosuch"));
		assertTrue(e.getMessage().contains("nosuch"), e.getMessage());
	}
}
