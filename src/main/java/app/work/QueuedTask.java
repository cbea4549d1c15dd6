package app.work;

import app.tasks.BackgroundTask;
import app.tv.ui.MovieCatalog;
import app.tv.ui.VodItem;

import com.obderio.tv.ArchiveActivity;

/**
 * Opens a free archive movie: resolves its playable file off the UI thread, then BackgroundTask 8
 * plays it on the UI thread, or says it can't be opened when nothing was found (url null).
 */
public final class QueuedTask implements Runnable {
    public final VodItem movie;
    public final ArchiveActivity activity;

    // kind is 11, the free-movie open, the only one the archive queues.
    public QueuedTask(VodItem movie, int kind, ArchiveActivity activity) {
        this.movie = movie;
        this.activity = activity;
    }

    @Override
    public final void run() {
        String url;
        try {
            url = MovieCatalog.INSTANCE.findVideoUrl(movie.id);
        } catch (Exception e) {
            url = null;
        }
        activity.handler.post(new BackgroundTask(activity, url, movie, 8));
    }
}
