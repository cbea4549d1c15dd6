// Stand-in for an internal of Google DataTransport (EventInternal): a plain type for the inlined scheduler code.
package s2;

public class h_2 {}
