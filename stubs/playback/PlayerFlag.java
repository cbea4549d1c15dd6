// Stand-in for media3's DecoderReuseEvaluation, which BackgroundTask's inlined media3 code names
// playback.PlayerFlag.
package playback;

public class PlayerFlag {
}
