package CyvoRix;

import java.util.Hashtable;

/** Static access to untyped Hashtables. */
class HashtableUtil {

  @SuppressWarnings("unchecked")
  public static void put(Hashtable map, Object key, Object value) {
    map.put(key, value);
  }

  public static Object get(Hashtable map, Object key) {
    return map.get(key);
  }
}
