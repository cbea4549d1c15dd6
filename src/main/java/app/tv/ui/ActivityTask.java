/*
 * Runs one of two jobs, chosen by action, and hands each result to the UI thread through
 * runOnUiThread. Action 0 looks up the series named by text in the portal catalog and passes the
 * series and the catalog to AsyncJob; either may be null. Any other action sends text as the
 * 'sifre' field of a 'hesap-sil' request, clears the 'hesap' preferences when the response is ok,
 * and passes the response to ShowResultRunnable.
 */
package app.tv.ui;

import android.app.Activity;

import java.util.Objects;

import org.json.JSONObject;

import portal.PortalApi;
import tasks.ShowResultRunnable;

public final class ActivityTask implements Runnable {
    public final int action;
    public final Activity activity;
    public final String text;

    public ActivityTask(Activity activity, String str, int i) {
        this.action = i;
        this.activity = activity;
        this.text = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.action) {
            case 0:
                Activity activity = this.activity;
                String str = this.text;
                Series series = null;
                Catalog catalog = null;
                // Uses the catalog cached in PortalApi when there is one and fetches it otherwise.
                // A failure in either leaves catalog null, and AsyncJob is still posted.
                try {
                    Catalog cached = PortalApi.catalog;
                    catalog = cached == null ? PortalApi.fetchCatalog() : cached;
                } catch (Exception unused) {
                }
                if (catalog != null) {
                    Iterable<?> list = catalog.series;
                    if (list != null) {
                        for (Object item : list) {
                            Series next = (Series) item;
                            // The first series with an equal name and at least one episode wins. A
                            // matching name with no episodes is skipped, so the search goes on.
                            if (Objects.equals(next.name, str) && !next.episodes.isEmpty()) {
                                series = next;
                                break;
                            }
                        }
                    }
                }
                activity.runOnUiThread(new AsyncJob(activity, series, catalog, str, 0));
                break;
            default:
                Activity activity2 = this.activity;
                String str2 = this.text;
                ApiResponse apiResponseSendRequest;
                try {
                    apiResponseSendRequest = ApiClient.sendRequest(activity2, "hesap-sil", new JSONObject().put("sifre", str2));
                } catch (Exception e) {
                    // Because sneakyThrow has a return type, this can be written as a throw. The
                    // response is then definitely assigned below, while the checked exception
                    // still leaves run unwrapped.
                    throw sneakyThrow(e);
                }
                if (apiResponseSendRequest.ok) {
                    activity2.getSharedPreferences("hesap", 0).edit().clear().apply();
                }
                activity2.runOnUiThread(new ShowResultRunnable(activity2, 13, apiResponseSendRequest));
                break;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
