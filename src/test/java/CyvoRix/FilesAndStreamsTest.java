package CyvoRix;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.zip.GZIPOutputStream;
import org.apache.commons.compress.compressors.gzip.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FilesAndStreamsTest {
	@TempDir
	Path dir;

	static final byte[] TEXT = "hello hello compressed world\n".getBytes(StandardCharsets.US_ASCII);

	/** A .Z stream of 9-bit literal codes, which any LZW decoder reads. */
	static byte[] zOf(byte[] data) {
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.write(0x1f); o.write(0x9d); o.write(0x90);
		int acc = 0, bits = 0;
		for (byte b : data) {
			acc |= (b & 0xff) << bits;
			for (bits += 9; bits >= 8; bits -= 8, acc >>>= 8)
				o.write(acc & 0xff);
		}
		if (bits > 0) o.write(acc);
		return o.toByteArray();
	}

	FileDecompressor decompressor(Path src, int mode) throws Exception {
		FileDecompressor d = new FileDecompressor(null, null);
		if (src != null) d.setSourcePath(src.toString());
		d.setOutputDirectory(dir.resolve("out").toString());
		d.setMode(mode);
		return d;
	}

	@Test
	void decompressesGzipAndZToTheirNames() throws Exception {
		GzipParameters gp = new GzipParameters();
		gp.setFileName("inner.txt");
		try (OutputStream o = new GzipCompressorOutputStream(Files.newOutputStream(dir.resolve("a.gz")), gp)) { o.write(TEXT); }
		try (OutputStream o = new GZIPOutputStream(Files.newOutputStream(dir.resolve("plain.txt.gz")))) { o.write(TEXT); }
		Files.write(dir.resolve("data.txt.Z"), zOf(TEXT));
		decompressor(dir.resolve("a.gz"), 0).extract();
		decompressor(dir.resolve("plain.txt.gz"), 0).extract();
		decompressor(dir.resolve("data.txt.Z"), 1).extract();
		FileDecompressor s = decompressor(null, 1);
		s.setSourceStream(new ByteArrayInputStream(zOf(TEXT)), true);
		s.setUncompressedPath("stream.txt");
		s.extract();
		for (String name : new String[] { "inner.txt", "plain.txt", "data.txt", "stream.txt" })
			assertArrayEquals(TEXT, Files.readAllBytes(dir.resolve("out").resolve(name)), name);
		// one decompressor in mode 1, given a second file, writes it under that file's own name
		FileDecompressor z = decompressor(dir.resolve("data.txt.Z"), 1);
		z.extract();
		z.setSourcePath(Files.write(dir.resolve("next.txt.Z"), zOf("next".getBytes())).toString());
		z.extract();
		assertArrayEquals(TEXT, Files.readAllBytes(dir.resolve("out/data.txt")));
		assertArrayEquals("next".getBytes(), Files.readAllBytes(dir.resolve("out/next.txt")));
	}

	@Test
	void corruptCompressedFileFails() throws Exception {
		Files.write(dir.resolve("bad.gz"), TEXT);
		Files.write(dir.resolve("bad.Z"), TEXT);
		assertThrows(CodedException.class, () -> decompressor(dir.resolve("bad.gz"), 0).extract());
		assertThrows(CodedException.class, () -> decompressor(dir.resolve("bad.Z"), 1).extract());
	}

	@Test
	void seeksFromStartCurrentAndEnd() throws Exception {
		SeekableInputStream s = (SeekableInputStream) StreamFactory.createStream(new ByteArrayInputStream("0123456789".getBytes()), false);
		byte[] b = new byte[1];
		s.seek(3, SeekPosition.BEGIN);
		s.read(b, 0, 1);
		assertEquals('3', b[0]);
		s.seek(2, SeekPosition.CURRENT);
		s.read(b, 0, 1);
		assertEquals('6', b[0]);
		s.seek(2, SeekPosition.END);
		s.read(b, 0, 1);
		assertEquals('8', b[0]);
		assertThrows(IOException.class, () -> s.seek(-20, SeekPosition.CURRENT));
		byte[] data = new byte[20000];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) (i % 251);
		SeekableInputStream f = new SeekableInputStream(Files.write(dir.resolve("big"), data).toString());
		f.seek(10000, SeekPosition.BEGIN);
		f.read(b, 0, 1);
		assertEquals(data[10000], b[0]);
		f.seek(100, SeekPosition.END);
		f.read(b, 0, 1);
		assertEquals(data[19900], b[0]);
	}

	@Test
	void recordsRoundTripForEachVersion() {
		byte[] headers = new byte[256];
		java.util.Arrays.fill(headers, (byte) 'h');
		for (int v = 1; v <= 3; v++) {
			String date = v < 2 ? "240131" : "20240131", time = v < 2 ? "235958" : "2359580001";
			VirtualFileRecord r = new VirtualFileRecord();
			r.copyFrom(new CatalogEntry("FILE" + v, date, time, "USER", "DEST", "ORIG", headers));
			ByteBuilder out = new ByteBuilder(true);
			r.writeEntry(out, v, null, null, true);
			byte[] bytes = out.toByteArray();
			assertEquals("USER    ", ByteUtil.readString(bytes, 48, 8));
			VirtualFileRecord p = new VirtualFileRecord();
			p.parseEntry(bytes, 0, v);
			assertEquals("FILE" + v, p.getName());
			assertEquals("2024-01-31 23:59:58", p.formatTimestamp("yyyy-MM-dd HH:mm:ss"));
			assertEquals("DEST|ORIG", p.getDestination() + "|" + p.getOriginator());
			assertEquals(v == 3 ? 256 : 0, p.getHeaders().length);
			ByteBuilder again = new ByteBuilder(true);
			p.writeEntry(again, v, null, null, true);
			assertArrayEquals(bytes, again.toByteArray());

			r.setReasonCode(7);
			r.setReasonText("no space");
			out = new ByteBuilder(true);
			r.writeReasonEntry(out, v, null, null, true);
			p.parseReasonEntry(out.toByteArray(), 0, v);
			assertEquals("FILE" + v + "|DEST|ORIG|ORIG|7|no space", p.getName() + "|" + p.getDestination() + "|"
					+ p.getOriginator() + "|" + p.getCreator() + "|" + p.getReasonCode() + "|" + p.getReasonText());
			assertEquals("2024-01-31 23:59:58", p.formatTimestamp("yyyy-MM-dd HH:mm:ss"));
		}
		VirtualFileRecord r = new VirtualFileRecord();
		r.copyFrom(new CatalogEntry("F", "20240131", "2359580001", "", "D", "O", "H".getBytes()));
		ByteBuilder out = new ByteBuilder();
		r.writeEntry(out, 3, new FilterOptions((byte) ' '), null, false);
		r.parseEntry(out.toByteArray(), 0, 3);
		assertEquals("H|F202401312359580001DOH", r.getHeadersText() + "|" + r.getInternalHeadersText());
		r.copyFrom(new CatalogEntry("F", "20240131", "2359580001", "", "D", "O", new byte[0]));
		out = new ByteBuilder();
		r.writeEntry(out, 3, new FilterOptions((byte) ' '), null, false);
		r.parseEntry(out.toByteArray(), 0, 3);
		assertEquals("|F202401312359580001DO", r.getHeadersText() + "|" + r.getInternalHeadersText());
		assertThrows(IndexOutOfBoundsException.class, () -> new VirtualFileRecord().parseEntry(new byte[40], 0, 2));
	}

	@Test
	void tempFilesOffsetsAndUdp() throws Exception {
		SocketFileSupport fs = new SocketFileSupport();
		File t1 = fs.createTempFileIn(dir.toString());
		assertFalse(t1.exists());
		assertTrue(t1.createNewFile());
		File t2 = fs.createTempFileIn(dir.toString());
		assertFalse(t2.exists());
		assertNotEquals(t1, t2);

		Path f = dir.resolve("f.bin");
		Files.write(f, "abcdef".getBytes());
		try (RandomAccessFile raf = fs.openAtOffset(f.toString(), 3)) {
			assertEquals(3, raf.getFilePointer());
			raf.write('X');
		}
		assertEquals("abcX", new String(Files.readAllBytes(f)));

		try (DatagramSocket sock = fs.createDatagramSocket(InetAddress.getLoopbackAddress(), 0, false)) {
			DatagramPacket out = new DatagramPacket(new byte[0], 0, sock.getLocalSocketAddress());
			fs.setPacketData(out, "xxpingxx".getBytes(), 2, 4);
			sock.send(out);
			DatagramPacket in = new DatagramPacket(new byte[16], 16);
			sock.setSoTimeout(5000);
			sock.receive(in);
			assertEquals("ping", new String(in.getData(), 0, in.getLength()));
		}
	}

	@Test
	void mimeAttachmentNameAndCharset() throws Exception {
		MimeAttachment m = new MimeAttachment("/data/in/order.edi", "text/plain; charset=\"UTF-8\"");
		assertEquals("UTF-8", m.getCharset());
		assertEquals("order.edi", m.getFileName());
	}
}
