package s2;

// Stand-in for an internal of Google DataTransport (EventInternal): a plain type for the inlined scheduler code.
public class h_2 {}
