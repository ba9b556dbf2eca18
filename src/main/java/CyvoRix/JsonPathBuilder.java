package CyvoRix;

import java.util.Objects;

/**
 * Helpers on element paths.
 */
class JsonPathBuilder {
    /** Whether two paths are the same, either may be null. */
    static boolean equalsString(String a, String b) {
        return Objects.equals(a, b);
    }
}
