package app.tv.tasks;

import android.app.AlertDialog;
import android.widget.Toast;

import app.tv.ui.ChannelListLoader;
import app.tv.ui.Localizer;
import app.tv.ui.PortalResolver;
import app.tv.ui.Source;

import com.obderio.tv.MainActivity;

import kotlin.Pair;
import kotlin.jvm.internal.Ref;

import org.json.JSONObject;

/**
 * UI-thread answer of one "send from phone" poll (ChannelListLoader). Until the phone has sent a
 * list, the next poll is queued while the code dialog stays open. A sent list ({"url", "ad"}) is
 * resolved like a pasted link, saved under its name and opened, and the dialog closes.
 */
public final class ListResultTask implements Runnable {
    /** Pause between two polls of the pairing code. */
    public static final long POLL_DELAY_MS = 3000L;

    public final Ref.BooleanRef open;
    public final MainActivity activity;
    public final JSONObject list;
    public final AlertDialog dialog;
    public final String code;

    // kind is 2, the pairing answer, the only one the loader posts.
    public ListResultTask(Ref.BooleanRef open, MainActivity activity, JSONObject list, AlertDialog dialog, String code, int kind) {
        this.open = open;
        this.activity = activity;
        this.list = list;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public final void run() {
        if (!open.element || activity.isDestroyed()) {
            return;
        }
        String link = list == null ? "" : list.optString("url").trim();
        if (link.isEmpty()) {
            activity.handler.postDelayed(new ChannelListLoader(open, activity, code, dialog), POLL_DELAY_MS);
            return;
        }
        open.element = false;
        dialog.dismiss();
        Pair resolved = PortalResolver.resolveLink(link, "");
        String url = (String) resolved.getFirst();
        if (url == null) {
            Toast.makeText(activity, (String) resolved.getSecond(), Toast.LENGTH_LONG).show();
            return;
        }
        String name = list.optString("ad").trim();
        if (name.isEmpty()) {
            name = Localizer.localize("Listem", "My list");
        }
        activity.repo.addCustomPlaylist(name, url);
        Toast.makeText(activity, activity.disclaimer, Toast.LENGTH_LONG).show();
        activity.setSource(new Source("u:" + url, "🔗 " + name, url));
    }
}
