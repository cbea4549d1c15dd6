// Stand-in for an internal of Media3 (MediaSource.MediaPeriodId): a plain type for the inlined library case in AsyncJob.
package t0;

public class z_2 {}
