package E4;

// Stand-in for an internal of Media3's event dispatcher (ListenerAndHandler): holds the window index it dispatches for.
public class i {
    public int q;
}
