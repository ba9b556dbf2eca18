package CyvoRix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Random;
import org.apache.avro.Schema;
import org.apache.avro.SchemaBuilder;
import org.apache.avro.file.DataFileWriter;
import org.apache.avro.generic.GenericData;
import org.apache.avro.generic.GenericDatumWriter;
import org.apache.avro.generic.GenericRecord;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Box, Google Drive and SharePoint against stubs/StorageStandIn.java. The checks run in a child JVM
 * whose hosts file maps the services' hosts to the stand-in and whose trust store holds its
 * certificate; each prints one line per check.
 */
class RemoteStorageTest {
	static final String[] CONNECTIONS = { "ConnectionType=Box", "ConnectionType=Google Drive",
			"ConnectionType=SharePoint REST V1;AuthScheme=AzureAD;StorageBaseURL=https://contoso.sharepoint.com/sites/data" };
	static Path served;
	static Process standIn;
	static List<String> child;

	@BeforeAll
	static void start() throws Exception {
		Path dir = Files.createTempDirectory("remote");
		served = dir.resolve("served");
		Files.createDirectories(served.resolve("Documents/old"));
		Schema s = SchemaBuilder.record("orders").fields().requiredString("name").requiredInt("qty").endRecord();
		for (String f : new String[] { "Documents/orders.avro", "Documents/items.avro", "Documents/old/gone0.avro", "Documents/old/gone1.avro", "Documents/old/gone2.avro" })
			try (DataFileWriter<GenericRecord> w = new DataFileWriter<GenericRecord>(new GenericDatumWriter<GenericRecord>(s))) {
				w.create(s, served.resolve(f).toFile());
				for (int i = 1; i <= 2; i++) {
					GenericRecord r = new GenericData.Record(s);
					r.put("name", "n" + i);
					r.put("qty", i * 10);
					w.append(r);
				}
			}
		String address = "127.0.0." + (2 + new Random().nextInt(250));
		standIn = new ProcessBuilder(java(), "stubs/StorageStandIn.java", served.toString(), "tok", address).redirectErrorStream(true).start();
		BufferedReader out = new BufferedReader(new InputStreamReader(standIn.getInputStream()));
		String trust = null;
		for (String line = out.readLine(); !"ready".equals(line); line = out.readLine()) {
			assertNotNull(line, "the stand-in did not start");
			if (line.startsWith("truststore="))
				trust = line.substring(11);
		}
		Path hosts = Files.writeString(dir.resolve("hosts"), address + " api.box.com www.googleapis.com contoso.sharepoint.com\n");
		child = List.of(java(), "-Djdk.net.hosts.file=" + hosts, "-Djavax.net.ssl.trustStore=" + trust, "-Djavax.net.ssl.trustStorePassword=changeit",
				"-cp", System.getProperty("java.class.path"), RemoteStorageTest.class.getName());
	}

	@AfterAll
	static void stop() {
		standIn.destroy();
	}

	static String java() {
		return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
	}

	static List<String> probe(int storage, String token) throws Exception {
		List<String> cmd = new ArrayList<String>(child);
		cmd.add(String.valueOf(storage));
		cmd.add(token);
		Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.DISCARD).start();
		List<String> lines = new String(p.getInputStream().readAllBytes()).lines().toList();
		p.waitFor();
		return lines;
	}

	@ParameterizedTest
	@ValueSource(ints = { 0, 1, 2 })
	void listsReadsDeletesAndReportsMissing(int storage) throws Exception {
		List<String> out = probe(storage, "tok");
		assertEquals(List.of("connected true", "items,orders", "[n1, 10]|[n2, 20]", "deleted true", "NOT_FOUND"), out);
		assertFalse(Files.exists(served.resolve("Documents/old/gone" + storage + ".avro")));
	}

	@ParameterizedTest
	@ValueSource(ints = { 0, 1, 2 })
	void wrongTokenFailsWithTheServiceError(int storage) throws Exception {
		String error = probe(storage, "wrong").get(0);
		assertTrue(error.contains(new String[] { "Unauthorized", "invalid authentication credentials", "Access denied" }[storage]), error);
	}

	/** In the child JVM: sys_connect, sys_tables, SELECT, a delete and the status of a missing file on one storage. */
	public static void main(String[] args) throws Exception {
		Connection2 conn = Connection2.open(CONNECTIONS[Integer.parseInt(args[0])] + ";OAuthAccessToken=" + args[1] + ";URI=Documents");
		Map<String, Object> objects = new Hashtable<String, Object>();
		objects.put("connection", conn);
		objects.put("query", new SqlQuery("SELECT * FROM sys_tables"));
		try {
			Context ctx = new Context(objects, null);
			new TestConnectionOperation().execute(ctx);
			System.out.println("connected " + ctx.getRows().get(0).get("Success"));
			ctx = new Context(objects, null);
			new AvroTableLister().execute(ctx);
			System.out.println(String.join(",", ctx.getRows().stream().map(r -> r.get("TableName")).toList()));
			PageProvider pages = new PageProvider();
			objects.put("query", new SqlQuery("SELECT * FROM orders"));
			objects.put("pageprovider", pages);
			List<String> rows = new ArrayList<String>();
			String next = null;
			do {
				OperationParams in = new OperationParams();
				if (next != null)
					in.set("rows@next", next);
				ctx = new Context(objects, in);
				new PageFetcher().execute(ctx);
				ctx.getRows().forEach(r -> rows.add(r.getValues().toString()));
			} while ((next = pages.takeNextPage()) != null);
			System.out.println(String.join("|", rows));
			StorageSource source = new AvroReader(new Context(objects, null), null).getSource();
			System.out.println("deleted " + source.delete(new FileEntry("Documents/old", "gone" + args[0] + ".avro")).success);
			System.out.println(source.getNodeStatus(new FileEntry("Documents", "missing.avro")).kind);
		} catch (ConnectorException e) {
			System.out.println(e.getMessage());
		}
	}
}
