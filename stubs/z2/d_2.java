package z2;

// Stand-in for an internal of Google DataTransport's EventStore type.
public class d_2 {}
