// Stand-in for emoji2's FontRequestEmojiCompatConfig.FontRequestMetadataLoader as BackgroundTask's
// inlined emoji2 code names it (app.tasks.Transform): the loader's lock and the executor it loads on.
package app.tasks;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class Transform implements Loader {
    public final Object lock = new Object();
    public ThreadPoolExecutor executor;
}
