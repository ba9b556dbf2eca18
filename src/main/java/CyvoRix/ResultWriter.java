/*
 * Declares the output calls a result writer must support, each writing one shape of data: named or
 * paired string arrays, numbered, keyed or labeled text, counts and flags, named values, a field
 * descriptor, a boolean array and a binary block at an offset, on top of Logger2's members.
 */
package CyvoRix;

/**
 * Represents an object that can store results from the operation in various formats.
 */
public interface ResultWriter extends Logger2 {
  void writeNamedArrays(String name, String type, String[] keys, String[] values);

  void writeArrayPairs(String[] keys, String[] values);

  void writeNumberedText(int number, String text);

  void writeTaggedValue(String tag, int value, String text);

  void writeKeyedText(int key, String text);

  void writeCount(int count);

  void writeLabeledText(int label, String text);

  void writeNamedString(String name, String value);

  void writeBooleanArray(String name, boolean[] values);

  void writeFieldDescriptor(String name, String type, String value, String label, String description, boolean flag);

  void writeNamedNumber(String name, int number, String text);

  void writeTriple(int index, String first, String second);

  void writeFlag(int flag);

  void writeBinaryBlock(int index, long offset, int length, byte[] data);
}
