package CyvoRix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Path;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WritePathTest {
	@TempDir
	Path dir;
	Connection2 conn;

	Context run(Procedure op, String sql) throws Exception {
		if (conn == null)
			conn = Connection2.open("URI=" + dir);
		Map<String, Object> objects = new Hashtable<String, Object>();
		objects.put("connection", conn);
		objects.put("query", new SqlQuery(sql));
		Context ctx = new Context(objects, new OperationParams());
		op.execute(ctx);
		return ctx;
	}

	List<OperationParams> select(String table) throws Exception {
		return run(new PageFetcher(), "SELECT * FROM " + table).getRows();
	}

	boolean listed(String table) throws Exception {
		return conn.getTables(null, null, table).contains(table);
	}

	@Test
	void createInsertSelectAndDrop() throws Exception {
		run(new CreateTableCommand(), "CREATE TABLE t (id INT NOT NULL PRIMARY KEY, name VARCHAR(20), amt DECIMAL(10,2))");
		assertTrue(listed("t"));
		assertFalse(new File(dir.toFile(), "t.avro").exists());
		run(new AvroFileInsertCommand(), "INSERT INTO t (name, id, amt) VALUES ('a', 1, 2.5), (NULL, 2, -3)");
		List<OperationParams> rows = select("t");
		assertEquals(2, rows.size());
		assertEquals("1", rows.get(0).get("id"));
		assertEquals("a", rows.get(0).get("name"));
		assertEquals("2.5", rows.get(0).get("amt"));
		assertNull(rows.get(1).get("name"));
		run(new DropTableOperation(), "DROP TABLE t");
		assertFalse(new File(dir.toFile(), "t.avro").exists());
		assertFalse(listed("t"));
	}

	@Test
	void insertSelectCopiesRowsByName() throws Exception {
		run(new CreateTableCommand(), "CREATE TABLE src (name VARCHAR(10), id INT)");
		run(new AvroFileInsertCommand(), "INSERT INTO src VALUES ('x', 7), (NULL, 8)");
		run(new CreateTableCommand(), "CREATE TABLE dst (id INT NOT NULL, name VARCHAR(10))");
		run(new AvroFileInsertCommand(), "INSERT INTO dst SELECT * FROM src");
		List<OperationParams> rows = select("dst");
		assertEquals(2, rows.size());
		assertEquals("8", rows.get(1).get("id"));
		assertNull(rows.get(1).get("name"));
		assertEquals("x", rows.get(0).get("name"));
		assertEquals(2, conn.getDriverConnection().getTable("dst").getRowCount());
	}

	@Test
	void nullIntoNotNullColumnFails() throws Exception {
		run(new CreateTableCommand(), "CREATE TABLE t (id INT NOT NULL, name VARCHAR)");
		ConnectorException e = assertThrows(ConnectorException.class, () -> run(new AvroFileInsertCommand(), "INSERT INTO t (id, name) VALUES (NULL, 'a')"));
		assertEquals("Column [id] could not be inserted. This column can`t be null.", e.getMessage());
		assertEquals(393220, e.getNumber());
		assertFalse(new File(dir.toFile(), "t.avro").exists());
	}

	@Test
	void readonlyRefusesWritesAndStillReads() throws Exception {
		run(new CreateTableCommand(), "CREATE TABLE src (id INT)");
		run(new AvroFileInsertCommand(), "INSERT INTO src VALUES (1)");
		byte[] before = java.nio.file.Files.readAllBytes(dir.resolve("src.avro"));
		conn = Connection2.open("URI=" + dir + ";Readonly=true");
		run(new CreateTableCommand(), "CREATE TABLE dst (id INT)");
		for (String sql : new String[] { "INSERT INTO dst VALUES (2)", "INSERT INTO dst SELECT * FROM src", "DROP TABLE src" }) {
			ConnectorException e = assertThrows(ConnectorException.class, () -> run(sql.startsWith("DROP") ? new DropTableOperation() : new AvroFileInsertCommand(), sql));
			assertTrue(e.getMessage().contains("the connection is Readonly"), e.getMessage());
		}
		assertArrayEquals(before, java.nio.file.Files.readAllBytes(dir.resolve("src.avro")));
		assertEquals(List.of("src.avro"), List.of(dir.toFile().list()));
		assertEquals("1", select("src").get(0).get("id"));
	}

	@Test
	void dropOfMissingTable() throws Exception {
		run(new DropTableOperation(), "DROP TABLE IF EXISTS nosuch");
		ConnectorException e = assertThrows(ConnectorException.class, () -> run(new DropTableOperation(), "DROP TABLE nosuch"));
		assertTrue(e.getMessage().contains("[nosuch] does not exist."), e.getMessage());
	}

	@Test
	void createIfNotExistsKeepsTheTable() throws Exception {
		run(new CreateTableCommand(), "CREATE TABLE t (id INT)");
		run(new CreateTableCommand(), "CREATE TABLE IF NOT EXISTS t (other VARCHAR, more INT)");
		ConnectorException dup = assertThrows(ConnectorException.class, () -> run(new CreateTableCommand(), "CREATE TABLE t (other VARCHAR)"));
		assertEquals("The table [].[].[t] already exists.", dup.getMessage());
		List<OperationParams> columns = run(new MetadataDiscoveryHandler(), "SELECT * FROM t").getRows();
		assertEquals(1, columns.size());
		assertEquals("id", columns.get(0).get("ColumnName"));
		assertEquals("int", columns.get(0).get("DataTypeName"));
		ConnectorException e = assertThrows(ConnectorException.class, () -> run(new CreateTableCommand(), "CREATE TEMPORARY TABLE x (id INT)"));
		assertEquals(393220, e.getNumber());
	}

	@Test
	void updateIsNotSupported() throws Exception {
		run(new CreateTableCommand(), "CREATE TABLE t (id INT)");
		run(new AvroFileInsertCommand(), "INSERT INTO t VALUES (1)");
		ConnectorException e = assertThrows(ConnectorException.class, () -> run(new AvroFileInsertCommand(), "UPDATE t SET id = 2"));
		assertEquals("The SQL statement 'UPDATE t SET id = 2' is not supported.", e.getMessage());
	}

	@Test
	void batchAndBulkCopyInsertIntoDatabase() throws Exception {
		String url = "jdbc:h2:mem:w" + System.nanoTime() + ";DB_CLOSE_DELAY=-1";
		SqlProvider db = SqlProvider.open(null, url);
		db.getConnection().createStatement().execute("CREATE TABLE \"t\" (\"id\" INTEGER, \"name\" VARCHAR)");
		ColumnInfo[] columns = { column("id", java.sql.Types.INTEGER), column("name", java.sql.Types.VARCHAR) };
		RowSet rows = new RowSet(db.schema);
		rows.rows.add(new Object[] { "n1", 1 });
		rows.rows.add(new Object[] { null, 2 });
		rows.rows.add(new Object[] { "n3", 3 });
		InsertOptions options = new InsertOptions();
		options.batchSize = 2;
		Integer[] indexes = { 1, 0 };
		assertEquals(3, new BulkInsertStatement(db, null, 0).executeBatch(rows, TableName.of(null, null, "t"), columns, indexes, options).count);
		options.bulkCopyMode = 1;
		options.transactional = true;
		assertEquals(3, new BulkInsertStatement(db, null, 0).executeBatch(rows, TableName.of(null, null, "t"), columns, indexes, options).count);
		ResultSet rs = DriverManager.getConnection(url).createStatement().executeQuery("SELECT COUNT(*), COUNT(\"name\"), SUM(\"id\") FROM \"t\"");
		rs.next();
		assertEquals(6, rs.getInt(1));
		assertEquals(4, rs.getInt(2));
		assertEquals(12, rs.getInt(3));

		conn = Connection2.open("URI=" + dir + ";AutoCache=true;CacheDriver=org.h2.Driver;CacheConnection=" + url);
		run(new CreateTableCommand(), "CREATE TABLE c (id INT, name VARCHAR)");
		run(new AvroFileInsertCommand(), "INSERT INTO c VALUES (5, 'five')");
		conn.getDriverConnection().executeQuery("SELECT * FROM c");
		rs = DriverManager.getConnection(url).createStatement().executeQuery("SELECT \"name\" FROM \"c\" WHERE \"id\" = 5");
		assertTrue(rs.next());
		assertEquals("five", rs.getString(1));
	}

	static ColumnInfo column(String name, int type) {
		return new ColumnInfo(0, null, null, "t", "t", name, name, type, 0, 0, 0, false, false, false, true, true, false, false, "", null, null);
	}
}
