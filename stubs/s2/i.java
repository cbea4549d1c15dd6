// Stand-in for an internal of Google DataTransport (TransportContext), which no registry serves: the backend name.
package s2;

public class i {
    public String a;
}
