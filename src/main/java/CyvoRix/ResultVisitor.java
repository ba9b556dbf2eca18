/*
 * Declares a visitor that receives result output as typed write calls. Each call carries names,
 * labels, a type, source and target strings, and sizes, flags, counts or raw bytes as needed.
 * Because it extends Logger2, every implementer must also handle Logger2's calls alongside these
 * writes.
 */
package CyvoRix;

public interface ResultVisitor extends Logger2 {

    void writeColumnMetadata(String name, String label, String type, String source, String target, int size, String format, String[] options, String value, int flags);

    void writeTagged(int tag, String value);

    void writeRowDetails(int id, String name, String label, String type, String source, String target, int size, String format, long length, String value, boolean[] flags);

    void writeArrayHeader(int count, String[] names, String type, String source, String target, String format);

    void writeIntValue(String name, int value);

    void writeBinaryRecord(int id, String name, String label, String type, String source, String target, long length, byte[] data);

    void writeFlaggedColumns(String name, String label, String type, String source, boolean[] firstFlags, String[] columns, boolean[] secondFlags, int[] sizes, String[] values);

    void writeBytesBlock(int id, byte[] data, int length, String name);

    void writeNamedValue(int id, String name, String value);

}
