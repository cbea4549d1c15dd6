// Stand-in for emoji2's EmojiCompat.MetadataRepoLoaderCallback as BackgroundTask's inlined emoji2
// code names it (callback.ResultHolder): only onFailed.
package callback;

public interface ResultHolder {
    void onFailed(Throwable error);
}
