package CyvoRix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.BufferUnderflowException;
import java.util.HexFormat;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.jupiter.api.Test;

class NetworkCodecsTest {

	@Test
	void recordsAreFramedBothWaysOverLoopback() throws Exception {
		BlockingQueue<String> records = new LinkedBlockingQueue<>();
		try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
			StreamConnection conn = new StreamConnection() {
				public String getHost() { return "127.0.0.1"; }
				public int getPort() { return server.getLocalPort(); }
				public String getLocalHost() { return null; }
				public int getLocalPort() { return 0; }
				public int getTimeout() { return 5; }
				public void dataReceived(byte[] record, String host, int port) { records.add(new String(record)); }
			};
			RecordStreamHandler h = new RecordStreamHandler(null, null, conn);
			h.setActive(true);
			assertEquals("Control is already Active.", assertThrows(CodedException.class, () -> h.setActive(true)).getMessage());
			h.writeBytes("hello".getBytes(), 5);
			try (Socket peer = server.accept()) {
				byte[] got = new byte[9];
				new DataInputStream(peer.getInputStream()).readFully(got);
				assertEquals("0000000568656c6c6f", HexFormat.of().formatHex(got));
				OutputStream out = peer.getOutputStream();
				out.write(new byte[] {0, 0, 0, 3, 'a'});
				out.flush();
				Thread.sleep(100);
				// the rest of the first record, then two whole records in one write
				out.write(new byte[] {'b', 'c', 0, 0, 0, 1, 'x', 0, 0, 0, 2, 'y', 'z'});
				out.flush();
				for (String want : new String[] {"abc", "x", "yz"}) {
					assertEquals(want, records.poll(5, TimeUnit.SECONDS));
				}
			}
			h.setActive(false);
		}
	}

	@Test
	void pushPromiseRoundTripsAndCutShortFails() {
		byte[] payload = {0x7b, (byte)0xbd, 1, 2, 3}; // push id 15293 as a 2-byte varint (RFC 9000 A.1)
		PushPromiseFrame f = new PushPromiseFrame();
		f.setPayload(payload);
		f.decodePayload();
		assertTrue(f.toString().contains("PushId(15293), EncodedFieldSection(010203)"), f.toString());
		f.encodePayload();
		assertArrayEquals(payload, f.payload);

		PushPromiseFrame cut = new PushPromiseFrame();
		cut.setPayload(new byte[] {0x7b});
		assertThrows(BufferUnderflowException.class, cut::decodePayload);
		// a frame whose push id was never set or decoded has no valid varint to write
		assertThrows(IllegalArgumentException.class, new PushPromiseFrame()::encodePayload);
	}

	@Test
	void messagesRoundTripAndCutShortFails() throws Exception {
		Message m = new Message();
		m.setMessageType(2);
		m.setBody(new byte[] {0, 0, 0, 7, (byte)0xff});
		byte[] pair = m.encode();
		IntPairPacket p = new IntPairPacket();
		p.decode(pair);
		java.lang.reflect.Field value = IntPairPacket.class.getDeclaredField("value"), flag = IntPairPacket.class.getDeclaredField("flag");
		value.setAccessible(true);
		flag.setAccessible(true);
		assertEquals(7, value.getInt(p));
		assertEquals(255, flag.getInt(p));
		assertArrayEquals(pair, p.encode());

		PagingOptions o = new PagingOptions();
		o.setStartRow(10);
		o.setEndRow(0);
		o.setFlag();
		byte[] bytes = o.encode();
		PagingOptions back = new PagingOptions();
		back.decode(bytes);
		assertEquals(10, back.getStartRow());
		assertEquals(0, back.getEndRow());
		assertEquals(-1, back.getOffset());
		assertEquals(-1, back.getTotalRows());
		assertTrue(back.isFlagSet());

		byte[] cut = java.util.Arrays.copyOf(bytes, bytes.length - 2);
		assertThrows(BufferUnderflowException.class, () -> new PagingOptions().decode(cut));
	}

	@Test
	void headerHuffmanCodeOfRfc7541() {
		byte[] coded = BitStringCodec.encode("www.example.com");
		assertEquals("f1e3c2e5f23a6ba0ab90f4ff", HexFormat.of().formatHex(coded));
		assertEquals("www.example.com", BitStringCodec.decode(coded));
		assertEquals("no-cache", BitStringCodec.decode(HexFormat.of().parseHex("a8eb10649cbf")));
	}
}
