package CyvoRix;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The index of each open XML element among the same-named elements before it in its parent, innermost last.
 */
class IndexStack extends ArrayList<Integer> {
    private final ArrayList<HashMap<String, Integer>> seen = new ArrayList<HashMap<String, Integer>>();

    IndexStack() {
        seen.add(new HashMap<String, Integer>());
    }

    /** Opens an element; its index is 0 when it is not counted. */
    void enter(String name, boolean counted) {
        int n = seen.get(seen.size() - 1).merge(name, 1, Integer::sum);
        add(counted ? n - 1 : 0);
        seen.add(new HashMap<String, Integer>());
    }

    void leave() {
        remove(size() - 1);
        seen.remove(seen.size() - 1);
    }

    /** The index of the innermost open element, 0 when none is open. */
    int current() {
        return isEmpty() ? 0 : get(size() - 1);
    }
}
