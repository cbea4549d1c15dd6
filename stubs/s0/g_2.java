// Stand-in for an internal of Media3 (MediaLoadData): a plain type for the inlined library case in AsyncJob.
package s0;

public class g_2 {}
