// Stand-in for the library type that BackgroundTask's inlined state-save code names
// fragments.RendererEntry: its key and its manager, whose registry store keeps the saved states;
// dirty marks unsaved changes and refresh() would tell observers, of which there are none here.
package fragments;

import java.util.HashMap;
import java.util.Map;

public final class RendererEntry {
    public String key;
    public final Manager manager = new Manager();

    public static final class Manager {
        public final Registry registry = new Registry();
        public boolean dirty;

        public void refresh() {
        }
    }

    public static final class Registry {
        public final Store store = new Store();
    }

    public static final class Store {
        public final Map<String, Object> saved = new HashMap<>();
    }
}
