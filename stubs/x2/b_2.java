// Stand-in for an internal of Google DataTransport's DefaultScheduler: the backend registry (no backend is ever
// registered here), the executor and its logger.
package x2;

import java.util.logging.Logger;

public class b_2 {
    public static final Logger f = Logger.getLogger("DefaultScheduler");
    public final Registry c = new Registry();
    public Object e;

    public static class Registry {
        public Object a(String backendName) { return null; }
    }
}
