// Stand-in for an internal of kotlinx.coroutines' internal cancellation handler (a bound reference receiver): does nothing.
package r4;

public class P_2 {
    public void d(Throwable cause) {}
}
