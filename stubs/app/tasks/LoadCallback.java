// Stand-in for emoji2's EmojiCompatInitializer.BackgroundDefaultLoader callback as BackgroundTask's
// inlined emoji2 code names it (app.tasks.LoadCallback): forwards a failure to the listener, then
// shuts the loading executor down.
package app.tasks;

import callback.ResultHolder;

import java.util.concurrent.ThreadPoolExecutor;

public final class LoadCallback implements ResultHolder {
    public final ResultHolder listener;
    public final ThreadPoolExecutor executor;

    public LoadCallback(ResultHolder listener, ThreadPoolExecutor executor) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            listener.onFailed(error);
        } finally {
            executor.shutdown();
        }
    }
}
