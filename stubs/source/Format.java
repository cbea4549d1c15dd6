// Stand-in for media3's MediaSource.MediaPeriodId, which BackgroundTask's inlined media3 code
// names source.Format: the id of one media period, compared by identity.
package source;

public class Format {
}
