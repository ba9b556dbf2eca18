package CyvoRix;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.sql.Types;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.jupiter.api.Test;

class ValuesAndWorkersTest {

	@Test
	void typedValuesConvertAndFormat() throws Exception {
		assertEquals(Types.INTEGER, new TypedValue(ValueType.NUMBER, "42").getSqlType());
		assertEquals(Types.BIGINT, new TypedValue(ValueType.NUMBER, "3000000000").getSqlType());
		TypedValue dec = new TypedValue(ValueType.NUMBER, "1.5");
		assertEquals(new BigDecimal("1.5"), dec.asObject(null));
		assertEquals(1.5, dec.asDouble(0), 0);
		assertEquals(3000000000L, new TypedValue(ValueType.NUMBER, "3000000000").asObject(null));
		assertEquals("1234,5", new TypedValue(Types.DOUBLE, 1234.5, null, Locale.GERMANY, null).asString(""));
		assertTrue(TypedValue.trueValue().asBoolean(false));
		assertEquals("-", TypedValue.nullValue().asString("-"));
		Document d = Document.parse("2024-03-01T10:20:30.123+02:00");
		TypedValue ts = new TypedValue(Types.TIMESTAMP, d, null);
		assertEquals("2024-03-01T10:20:30.123+02:00", ts.asString(null));
		DateFormat dates = new DateFormat("yyyy-MM-dd HH:mm", "dd.MM.yyyy", "HH:mm", null);
		assertEquals("01.03.2024", new TypedValue(Types.DATE, Document.parse("2024-03-01"), dates).asString(null));
		assertEquals("07:05", new TypedValue(Types.TIME, new TimeValue(25500000), dates).asString(null));
		TypedValue text = new TypedValue(ValueType.STRING, "2024-03-01T08:20:30.123Z");
		assertEquals(d.getTime(), text.asDocument(null).getTime());
		assertEquals(d.getTime(), ((TypedValue) text.clone()).asDocument(null).getTime());
	}

	@Test
	void numberCasterCastsAndReportsNonNumbers() throws Exception {
		NumberValueCaster caster = new NumberValueCaster(new NumberConverter());
		assertEquals(42, caster.cast("42", null));
		assertNull(caster.cast(null, null));
		ConnectorException e = assertThrows(ConnectorException.class, () -> caster.cast("12abc", null));
		assertEquals("NumberValueCast", e.getCode());
		assertEquals("Not a number: 12abc", e.getMessage());
	}

	private static String roundTrip(String json) throws Exception {
		RowColumnSpec spec = new RowColumnSpec();
		spec.readFrom(new JsonReader(new StringReader(json)));
		StringWriter out = new StringWriter();
		spec.writeTo(new JsonWriter(out));
		return out.toString();
	}

	@Test
	void rowColumnSpecReadsAndWritesBack() throws Exception {
		assertEquals("[[\"a\",null,\"c\"],[[\"k\",\"v\"]]]", roundTrip("[[\"a\",null,\"c\"],[[\"k\",\"v\"]]]"));
		assertEquals("[[\"x\"]]", roundTrip("[ [\"x\"] ]"));
		assertThrows(IllegalStateException.class, () -> roundTrip("[{\"a\":1}]"));
		assertThrows(java.io.IOException.class, () -> roundTrip("[[\"a\""));
	}

	@Test
	void executeTaskRunsItsRequestOnTheService() throws Exception {
		List<Object> seen = new ArrayList<Object>();
		TaskResult result = new TaskResult();
		ExecuteTask task = new ExecuteTask();
		task.target = "files/a.avro";
		task.options = new Options();
		task.action = "GET";
		task.settings = new ServiceSettings(new Provider<Service>((req, action, settings) -> {
			seen.addAll(Arrays.asList(req.target, req.options, action, settings));
			return result;
		}));
		assertSame(result, task.execute());
		assertEquals(Arrays.asList("files/a.avro", task.options, "GET", task.settings), seen);
	}

	/** Records what the pool reports; counts rows running at once. */
	static class Recorder implements StatementListener {
		final List<String> ended = Collections.synchronizedList(new ArrayList<String>());
		final List<String> failed = Collections.synchronizedList(new ArrayList<String>());
		final AtomicInteger running = new AtomicInteger(), most = new AtomicInteger();
		public void onStatementStart(ScriptSource s) {}
		public void onStatementEnd(ScriptSource s) {}
		public void onStatementCancel(ScriptSource s) {}
		public void onRowStart(ScriptSource s, Row r) { most.accumulateAndGet(running.incrementAndGet(), Math::max); }
		public void onRowEnd(ScriptSource s, Row r) { running.decrementAndGet(); ended.add(r.getName()); }
		public void onRowError(ScriptSource s, Row r, Exception e) { failed.add(r.getName() + ":" + e.getMessage()); }
		public void onMessage(String m) {}
	}

	static Row row(String name, Callable<?> body) {
		return new Row() {
			public String getName() { return name; }
			public void execute(ScriptSource s) throws Exception { body.call(); }
		};
	}

	@Test
	void poolRunsEveryTaskOnAtMostItsThreads() throws Exception {
		Recorder rec = new Recorder();
		WorkerPool pool = new WorkerPool(rec, 3);
		for (int i = 0; i < 40; i++)
			pool.submit(row("t" + i, () -> { Thread.sleep(2); return null; }));
		pool.submit(row("bad", () -> { throw new IllegalStateException("boom"); }));
		long end = System.currentTimeMillis() + 10000;
		while (rec.ended.size() < 41 && System.currentTimeMillis() < end)
			Thread.sleep(5);
		pool.shutdown();
		assertEquals(41, new HashSet<String>(rec.ended).size());
		assertEquals(Arrays.asList("bad:boom"), rec.failed);
		assertTrue(rec.most.get() <= 3);
	}

	@Test
	void poolShutDownDropsQueuedWork() throws Exception {
		Recorder rec = new Recorder();
		WorkerPool pool = new WorkerPool(rec, 1);
		CountDownLatch started = new CountDownLatch(1), release = new CountDownLatch(1);
		pool.submit(row("first", () -> { started.countDown(); return release.await(10, TimeUnit.SECONDS); }));
		started.await();
		pool.submit(row("queued1", () -> null));
		pool.submit(row("queued2", () -> null));
		Thread stopper = new Thread(pool::shutdown);
		stopper.start();
		while (stopper.getState() != Thread.State.TIMED_WAITING)
			Thread.sleep(1);
		release.countDown();
		stopper.join();
		pool.submit(row("late", () -> null));
		Thread.sleep(50);
		assertEquals(Arrays.asList("first"), rec.ended);

		WorkerPool quick = new WorkerPool(rec, 1);
		quick.submit(row("q", () -> null));
		quick.shutdown();
		quick.submit(row("afterShutdown", () -> null));
		Thread.sleep(50);
		assertFalse(rec.ended.contains("afterShutdown"));
	}
}
