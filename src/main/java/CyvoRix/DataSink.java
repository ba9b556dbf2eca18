package CyvoRix;

/** Takes data written to it in parts. */
public interface DataSink {
	void write(byte[] data, int eid, int length);
}
