/*
 * Applies the result of an archive load to the activity when posted. The result is dropped if the
 * activity is destroyed or the movie/series choice has changed since the load began. A null result
 * shows an error text. Otherwise the list is cached under its mode and the categories are rebuilt;
 * in series mode a pending series name is then looked up and its episode menu opened, once.
 */
package app.tv.ui;

import android.widget.TextView;

import com.obderio.tv.ArchiveActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import portal.PortalApi;

public final class ArchiveLoadRunnable implements Runnable {
    public final ArchiveActivity activity;
    public final boolean seriesMode;
    public final List items;

    public ArchiveLoadRunnable(ArchiveActivity archiveActivity, boolean seriesMode, List items) {
        this.activity = archiveActivity;
        this.seriesMode = seriesMode;
        this.items = items;
    }

    @Override
    public final void run() {
        ArchiveActivity archiveActivity = this.activity;
        boolean seriesMode = this.seriesMode;
        List list = this.items;
        int defaultMode = ArchiveActivity.DEFAULT_MODE;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(archiveActivity, "this$0");
        // A result for the other mode would overwrite what is on screen, so it is ignored.
        if (archiveActivity.isDestroyed() || archiveActivity.seriesSelected != seriesMode) {
            return;
        }
        if (list == null) {
            TextView textView = archiveActivity.status;
            if (textView != null) {
                textView.setText(Localizer.text("Arşiv alınamadı. Hesabınız film/dizi içermiyor olabilir ya da sunucu yanıt vermiyor.", "Couldn't load the archive. Your account may not include movies/series, or the server isn't responding."));
                return;
            } else {
                // status is assigned after construction; if it is still unset, this throws instead
                // of showing the error.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("status");
                throw null;
            }
        }
        // The cache key is the mode, so movie and series lists are kept apart.
        archiveActivity.cache.put(Boolean.valueOf(seriesMode), list);
        archiveActivity.updateCategories(list);
        if (seriesMode && archiveActivity.showSeries) {
            String str = archiveActivity.initialSeries;
            if (str != null) {
                // Cleared before the lookup, so the request is used up even when the catalog is
                // missing or no series matches.
                archiveActivity.initialSeries = null;
                Catalog catalog = PortalApi.catalog;
                if (catalog != null) {
                    List<Series> seriesList = catalog.series;
                    if (seriesList != null) {
                        Iterator<Series> it = seriesList.iterator();
                        // The index is that of the first series in the portal catalog whose
                        // slugified name equals the pending value, or -1 if none does. Only an
                        // index of 0 or more opens the episode menu, so a match at position 2
                        // calls showEpisodeMenu(2).
                        int index = 0;
                        while (true) {
                            if (!it.hasNext()) {
                                index = -1;
                                break;
                            }
                            Series next = it.next();
                            Map map = MediaTitles.titles;
                            if (kotlin.jvm.internal.Intrinsics.areEqual(MediaTitles.slugify(next.name), str)) {
                                break;
                            } else {
                                index++;
                            }
                        }
                        Integer num = Integer.valueOf(index);
                        Integer found = num.intValue() >= 0 ? num : null;
                        if (found != null) {
                            archiveActivity.showEpisodeMenu(found.intValue());
                        }
                    }
                }
            }
        }
    }
}
