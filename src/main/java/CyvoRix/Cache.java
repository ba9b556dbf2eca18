package CyvoRix;

/** Objects kept between the calls that make up one statement, such as the pages of a SELECT. */
public class Cache extends java.util.concurrent.ConcurrentHashMap<String, Object> {
}
