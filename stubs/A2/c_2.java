// Stand-in for an internal of Google DataTransport's SynchronizationGuard type.
package A2;

public interface c_2 {}
