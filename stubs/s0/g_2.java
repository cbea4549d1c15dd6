package s0;

// Stand-in for an internal of Media3 (MediaLoadData): a plain type for the inlined library case in AsyncJob.
public class g_2 {}
