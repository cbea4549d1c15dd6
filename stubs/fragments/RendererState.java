// Stand-in for the library type that BackgroundTask's inlined state-save code names
// fragments.RendererState: snapshot() is the state to save (null for none), id() its key.
package fragments;

public interface RendererState {
    Object snapshot();

    String id();
}
