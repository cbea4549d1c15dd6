package q2;

// Stand-in for an internal of Google DataTransport (BackendFactory): creates no backend here.
public class b_2 {
    public Object a(Object creationContext) { return null; }
}
