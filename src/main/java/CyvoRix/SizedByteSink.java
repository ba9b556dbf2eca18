/*
 * Declares a byte sink that takes slices of byte arrays and reports a length.
 */
package CyvoRix;

interface SizedByteSink {
    void write(byte[] datum, int offset, int length);

    long getLength();
}
