package A2;

// Stand-in for an internal of Google DataTransport's SynchronizationException.
public class a_2 extends RuntimeException {}
