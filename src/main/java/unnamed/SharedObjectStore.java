package unnamed;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The process-wide bundles behind KShareObjProvider. Safe to use from any thread; a null bundle
 * may be stored.
 */
public final class SharedObjectStore {
    private static final SharedObjectStore INSTANCE = new SharedObjectStore();

    private final Map<String, Bundle> bundles = Collections.synchronizedMap(new HashMap<String, Bundle>());

    private SharedObjectStore() {
    }

    public static SharedObjectStore getInstance() {
        return INSTANCE;
    }

    public Bundle get(String key) {
        return bundles.get(key);
    }

    /**
     * Returns the bundle stored before under the key, or null.
     */
    public Bundle put(String key, Bundle value) {
        return bundles.put(key, value);
    }

    public Bundle remove(String key) {
        return bundles.remove(key);
    }
}
