// Stand-in for media3's Timeline.Period, which BackgroundTask's inlined media3 code names
// media.TimelinePeriod.
package media;

public class TimelinePeriod {
}
