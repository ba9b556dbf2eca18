/*
 * Packs text into bits using the per-character codes of PrefixCodeTable, most significant bit
 * first, and unpacks it by feeding bits one at a time to tryDecode.
 */
package CyvoRix;

public class BitStringCodec {
   private static PrefixCodeTable bitTable;

   /**
    * Characters absent from PrefixCodeTable.symbols are skipped without error.
    */
   public static byte[] encode(String text) {
      ByteBuilder output = new ByteBuilder();
      int bitCount = 0;
      byte current = 0;

      int symbolIndex;
      int bit;
      int pad;
      for(int pos = 0; pos < text.length(); ++pos) {
         symbolIndex = PrefixCodeTable.symbols.indexOf(Character.valueOf(text.charAt(pos)));
         if (symbolIndex >= 0) {
            byte[] code = (byte[])PrefixCodeTable.codes.get(symbolIndex);

            for(bit = 0; bit < code.length; ++bit) {
               if (code[bit] == 1) {
                  // Bit positions count down from the top of the byte: bitCount 0 sets 0x80 and
                  // bitCount 7 sets 0x01.
                  current = (byte)(current | (byte)(1 << 7 - bitCount));
               }

               ++bitCount;
               if (bitCount == 8) {
                  output.append(current);
                  current = 0;
                  bitCount = 0;
               }
            }
         }
      }

      // fill the rest of the last byte with 1 bits
      if (bitCount != 0) {
         for(pad = bitCount; pad < 8; ++pad) {
            current = (byte)(current | (byte)(1 << 7 - pad));
         }

         output.append(current);
      }

      return output.toByteArray();
   }

   public static String decode(byte[] data) {
      StringBuffer result = new StringBuffer();
      ByteBuilder bits = new ByteBuilder();

      for(int i = 0; i < data.length; ++i) {
         for(int j = 0; j < 8; ++j) {
            boolean isSet = (data[i] & 1 << 7 - j) > 0;
            if (isSet) {
               bits.write(1);
            } else {
               bits.write(0);
            }

            // Each new bit retries the whole accumulated code; on a match the accumulator
            // restarts, and trailing bits that never match are dropped.
            if (bitTable.tryDecode(bits.toByteArray(), result)) {
               bits = new ByteBuilder();
            }
         }
      }

      return result.toString();
   }

   static {
      // The static tables must be initialized before the table instance is built and before encode
      // reads symbols and codes.
      PrefixCodeTable.initialize();
      bitTable = new PrefixCodeTable();
   }
}
