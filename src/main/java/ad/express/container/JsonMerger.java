/*
 * Copies the keys and values of two JSON objects into a new one.
 */
package ad.express.container;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Merges request JSON: the keys of the second object are laid over the first.
 */
public class JsonMerger {
    public static JSONObject merge(JSONObject first, JSONObject second) {
        JSONObject merged = new JSONObject();
        try {
            // The second object is copied last, so a shared key takes its value: {a:1} and {a:2}
            // give {a:2}.
            for (JSONObject source : new JSONObject[]{first, second}) {
                // A null input is skipped.
                if (source != null) {
                    Iterator<String> keys = source.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        merged.put(key, source.get(key));
                    }
                }
            }
        } catch (JSONException e) {
            // The partly merged object is still returned.
            Logger.getInstance().logException(e);
        }
        return merged;
    }
}
