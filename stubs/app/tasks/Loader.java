// Stand-in for emoji2's EmojiCompat.MetadataRepoLoader as BackgroundTask's inlined emoji2 code
// names it (app.tasks.Loader): load(callback) loads the emoji metadata and reports to callback.
package app.tasks;

import callback.ResultHolder;

public interface Loader {
    void load(ResultHolder callback);
}
