package CyvoRix;

/** Constants shared across the package. */
class CoreConstants {
  public static final byte[] EMPTY_BYTES = new byte[0];
}
