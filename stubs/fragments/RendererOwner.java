// Stand-in for the library owner type that BackgroundTask's inlined state-save code names
// fragments.RendererOwner (library not identified): its host, whose entry is a RendererEntry.
package fragments;

public final class RendererOwner {
    public final Host host;

    public RendererOwner(Host host) {
        this.host = host;
    }

    public static final class Host {
        public Object entry;
    }
}
