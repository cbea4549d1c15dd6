// Stand-in for media3's Format, which BackgroundTask's inlined media3 code names
// media.MediaSource: the format of an audio or video input.
package media;

public class MediaSource {
}
