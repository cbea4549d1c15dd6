package tasks;

import java.util.List;

import app.tv.ui.ArchiveLoadRunnable;
import app.tv.ui.Catalog;
import app.tv.ui.IptvClient;
import app.tv.ui.MovieCatalog;

import com.obderio.tv.ArchiveActivity;

import portal.PortalApi;

/**
 * Loads one archive tab off the UI thread and hands the list, or null when the load failed, to
 * ArchiveLoadRunnable on the UI thread. The archive's mode decides the source: free movies, the
 * series/classic-film catalog (dizi), or the Xtream account's series or movies.
 */
public final class SelectTabTask implements Runnable {
    public final ArchiveActivity activity;
    public final boolean seriesTab;

    // kind is 1, the only load the archive starts.
    public SelectTabTask(ArchiveActivity activity, boolean seriesTab, int kind) {
        this.activity = activity;
        this.seriesTab = seriesTab;
    }

    @Override
    public final void run() {
        List items;
        try {
            items = load();
        } catch (Exception e) {
            items = null;
        }
        activity.handler.post(new ArchiveLoadRunnable(activity, seriesTab, items));
    }

    private List load() throws Exception {
        if (activity.free) {
            List cached = MovieCatalog.INSTANCE.getCachedMovies();
            return cached != null ? cached : MovieCatalog.INSTANCE.loadMovies();
        }
        if (activity.showSeries) {
            // Kept in PortalApi.catalog: the episode menu finds a series tile's index there.
            if (PortalApi.catalog == null) {
                PortalApi.refresh();
            }
            Catalog catalog = PortalApi.catalog;
            return seriesTab ? PortalApi.seriesOf(catalog) : catalog.movies;
        }
        return seriesTab ? IptvClient.INSTANCE.getSeries(activity.archive) : IptvClient.INSTANCE.getVodStreams(activity.archive);
    }
}
