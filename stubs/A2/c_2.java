package A2;

// Stand-in for an internal of Google DataTransport's SynchronizationGuard type.
public interface c_2 {}
