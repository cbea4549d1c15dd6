// Stand-in for an internal of Google DataTransport's EventStore type.
package z2;

public class d_2 {}
