// Stand-in for an internal of Google DataTransport (BackendFactory): creates no backend here.
package q2;

public class b_2 {
    public Object a(Object creationContext) { return null; }
}
