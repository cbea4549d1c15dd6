/*
 * Turns the intent's data URI into one of four actions and carries it out. Only https links whose
 * host is in SHARE_HOSTS are parsed; any other intent falls back to DefaultInputFilter. Path
 * segments are tried first, then fragment parameters, each checked whole against
 * CountryCodeHelper.NAME_PATTERN. Channel actions, and series actions with an episode, run a
 * TaskRunnable on the single-thread executor. The other actions start an activity and finish this
 * one.
 */
package com.obderio.tv;

import kotlin.Pair;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.platform.Prefs;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import tasks.TaskRunnable;

import app.tv.ui.ChannelKey;
import app.tv.ui.CountryCodeHelper;
import app.tv.ui.DefaultInputFilter;
import app.tv.ui.Localizer;
import app.tv.ui.SeriesKey;
import app.tv.ui.VideoKey;

/** Translates an incoming web link into the corresponding in-app action. */
public final class WebLinkActivity extends Activity {
    public static final int DEFAULT_MODE = 0;
    /** The hosts of the links that the app's share actions write (PlayerMenuClickListener, PlayerActionListener, DialogClickListener2). */
    static final List<String> SHARE_HOSTS = java.util.Arrays.asList("player.example", "tv.nordlane.example", "nimbus.example");
    /**
     * A single thread runs the background tasks in the order they were submitted. onDestroy calls
     * shutdown, which still lets a queued task finish.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent() == null ? null : getIntent().getData();
        Prefs action;
        if (uri != null && "https".equals(uri.getScheme()) && SHARE_HOSTS.contains(uri.getHost())) {
            String path = uri.getPath();
            String fragment = uri.getFragment();
            // Slashes are trimmed before splitting, so "/kanal/abc/" gives ["kanal", "abc"]. An
            // empty path gives one empty segment, which fails both path checks.
            List<String> segments = StringsKt.split(StringsKt.trim(path == null ? "" : path, '/'), new char[]{'/'}, false, 0);
            List<String> fragmentParts = StringsKt.split(fragment == null ? "" : fragment, new char[]{'&'}, false, 0);
            // Fragment parameters as key/value pairs; values are URL-decoded, or empty if decoding fails.
            ArrayList<Pair<String, String>> pairs = new ArrayList<>();
            for (String part : fragmentParts) {
                // A limit of 2 keeps any further '=' in the value, so "a=b=c" gives key "a" and
                // value "b=c". Parts without '=' are skipped.
                List<String> keyValue = StringsKt.split(part, new char[]{'='}, false, 2);
                if (keyValue.size() != 2) {
                    continue;
                }
                String value = "";
                try {
                    value = URLDecoder.decode(keyValue.get(1), "UTF-8");
                } catch (Exception e) {
                }
                pairs.add(new Pair<>(keyValue.get(0), value));
            }
            // If a key appears more than once, toMap keeps the last pair.
            Map params = MapsKt.toMap(pairs);
            Regex idPattern = CountryCodeHelper.NAME_PATTERN;
            // The order of checks sets the priority: the kanal path, the dizi path, fragment k,
            // the series lookup, then fragment v. Regex.matches must match the whole id.
            if (segments.size() >= 2 && "kanal".equals(segments.get(0)) && idPattern.matches(segments.get(1))) {
                // A path channel id is passed as the first argument with 2, while a fragment id
                // goes in the second argument with 1.
                action = new ChannelKey(segments.get(1), null, 2);
            } else if (segments.size() >= 2 && "dizi".equals(segments.get(0)) && idPattern.matches(segments.get(1))) {
                action = new SeriesKey(segments.get(1), null);
            } else {
                String channelId = (String) params.get("k");
                if (channelId != null && idPattern.matches(channelId)) {
                    action = new ChannelKey(null, (String) params.get("k"), 1);
                } else {
                    String seriesId = (String) params.get("");
                    if (seriesId != null && idPattern.matches(seriesId)) {
                        String slug = (String) params.get("");
                        String episode = (String) params.get("");
                        // toIntOrNull turns non-numeric episode text into null, which sends the
                        // link to the archive branch.
                        action = new SeriesKey(slug, episode != null ? StringsKt.toIntOrNull(episode) : null);
                    } else {
                        String videoId = (String) params.get("v");
                        if (videoId != null && idPattern.matches(videoId)) {
                            action = new VideoKey((String) params.get("v"));
                        } else {
                            action = DefaultInputFilter.INSTANCE;
                        }
                    }
                }
            }
        } else {
            action = DefaultInputFilter.INSTANCE;
        }
        if (action instanceof ChannelKey) {
            ChannelKey channelAction = (ChannelKey) action;
            // A short toast is shown before the channel task is queued. This activity is not
            // finished on this path.
            Toast.makeText(this, Localizer.localize("", "Opening channel…"),
                    Toast.LENGTH_SHORT).show();
            executor.execute(new TaskRunnable(this, 17, channelAction));
        } else if (action instanceof SeriesKey) {
            SeriesKey seriesAction = (SeriesKey) action;
            // With an episode number the series is handled by a background task. Without one,
            // ArchiveActivity opens the slug and this activity finishes.
            if (seriesAction.episode != null) {
                executor.execute(new TaskRunnable(this, 16, seriesAction));
            } else {
                launchAndFinish(new Intent(this, ArchiveActivity.class)
                        .putExtra("dizi", true)
                        .putExtra("series", true)
                        .putExtra("diziAc", seriesAction.slug));
            }
        } else if (action instanceof VideoKey) {
            // The video id is sent as a one-element list under "ids".
            launchAndFinish(new Intent(this, YtPlayerActivity.class).putStringArrayListExtra(
                    "ids", CollectionsKt.arrayListOf(new String[]{((VideoKey) action).id})));
        } else if (action.equals(DefaultInputFilter.INSTANCE)) {
            // Every case left over is DefaultInputFilter, which opens MainActivity.
            launchAndFinish(new Intent(this, MainActivity.class));
        }
    }

    public final void launchAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }
    public final void launch(Intent intent) { launchAndFinish(intent); }

    @Override public final void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
