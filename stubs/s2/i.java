package s2;

// Stand-in for an internal of Google DataTransport (TransportContext), which no registry serves: the backend name.
public class i {
    public String a;
}
