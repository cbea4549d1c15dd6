// Stand-in for media3's Player as BackgroundTask's inlined media3 code names it (media.TvRenderer):
// only currentTimeline(), getCurrentTimeline.
package media;

public interface TvRenderer {
    Object currentTimeline();
}
