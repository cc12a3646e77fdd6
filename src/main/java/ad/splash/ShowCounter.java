/*
 * Counts calls per positive int id in a static map whose keys and values are decimal strings,
 * reached through a lazily created singleton.
 */
package ad.splash;

import java.util.HashMap;

public class ShowCounter {
    public static ShowCounter instance;

    public static HashMap<String, String> counts = new HashMap<>();

    /**
     * Both the synchronized method and the block lock the class object, so only one instance is
     * created.
     */
    public static synchronized ShowCounter getInstance() {
        ShowCounter showCounter;
        synchronized (ShowCounter.class) {
            if (instance == null) {
                instance = new ShowCounter();
            }
            showCounter = instance;
        }
        return showCounter;
    }

    // 返回该值当前的计数（首次为 1），溢出或出错时为 1
    public int incrementCount(int id) {
        int count = 1;
        // Ids below 1 are not stored.
        if (id < 1) {
            return 1;
        }
        try {
            if (counts.containsKey("" + id)) {
                int next = Integer.parseInt(counts.get("" + id)) + 1;
                // Adding 1 to a stored 2147483647 wraps negative, so 1 is stored and returned;
                // normally id 5 gives 1 on the first call and 2 on the second.
                if (next >= 1) {
                    count = next;
                }
                counts.put("" + id, "" + count);
            } else {
                counts.put("" + id, "1");
            }
        } catch (Exception e) {
        }
        return count;
    }
}
