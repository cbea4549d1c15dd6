// Stand-in for an internal of Google DataTransport's SynchronizationException.
package A2;

public class a_2 extends RuntimeException {}
