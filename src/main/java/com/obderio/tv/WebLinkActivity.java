package com.obderio.tv;

import Z3.d_2;

import a4.i;
import a4.x_2;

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

import prefs.Prefs;

import q4.h_2;
import q4.j_2;
import q4.q_2;

import tasks.TaskRunnable;

import app.tv.ui.ChannelKey;
import app.tv.ui.CountryCodeHelper;
import app.tv.ui.DefaultInputFilter;
import ui.Localizer;
import app.tv.ui.SeriesKey;
import app.tv.ui.VideoKey;

/** Translates an incoming web link into the corresponding in-app action. */
public final class WebLinkActivity extends Activity {
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent() == null ? null : getIntent().getData();
        Prefs action;
        if (uri != null && "https".equals(uri.getScheme()) && "".equals(uri.getHost())) {
            String path = uri.getPath();
            String fragment = uri.getFragment();
            List<String> segments = j_2.r0(j_2.z0(path == null ? "" : path, '/'), new char[]{}, 0, 6);
            List<String> fragmentParts = j_2.r0(fragment == null ? "" : fragment, new char[]{}, 0, 6);
            // Fragment parameters as key/value pairs; values are URL-decoded, or empty if decoding fails.
            ArrayList<d_2> pairs = new ArrayList<>();
            for (String part : fragmentParts) {
                List<String> keyValue = j_2.r0(part, new char[]{}, 2, 2);
                if (keyValue.size() != 2) {
                    continue;
                }
                String value = "";
                try {
                    value = URLDecoder.decode(keyValue.get(1), "UTF-8");
                } catch (Exception e) {
                }
                pairs.add(new d_2(keyValue.get(0), value));
            }
            Map params = x_2.T(pairs);
            h_2 idPattern = CountryCodeHelper.ID_PATTERN;
            if (segments.size() >= 2 && "kanal".equals(segments.get(0)) && idPattern.b(segments.get(1))) {
                action = new ChannelKey(segments.get(1), null, 2);
            } else if (segments.size() >= 2 && "dizi".equals(segments.get(0)) && idPattern.b(segments.get(1))) {
                action = new SeriesKey(segments.get(1), null);
            } else {
                String channelId = (String) params.get("");
                if (channelId != null && idPattern.b(channelId)) {
                    action = new ChannelKey(null, (String) params.get(""), 1);
                } else {
                    String seriesId = (String) params.get("");
                    if (seriesId != null && idPattern.b(seriesId)) {
                        String slug = (String) params.get("");
                        String episode = (String) params.get("");
                        action = new SeriesKey(slug, episode != null ? q_2.R(episode) : null);
                    } else {
                        String videoId = (String) params.get("");
                        if (videoId != null && idPattern.b(videoId)) {
                            action = new VideoKey((String) params.get(""));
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
            Toast.makeText(this, Localizer.localize("", "Opening channel…"),
                    Toast.LENGTH_SHORT).show();
            executor.execute(new TaskRunnable(this, 17, channelAction));
        } else if (action instanceof SeriesKey) {
            SeriesKey seriesAction = (SeriesKey) action;
            if (seriesAction.episode != null) {
                executor.execute(new TaskRunnable(this, 16, seriesAction));
            } else {
                launchAndFinish(new Intent(this, ArchiveActivity.class)
                        .putExtra("dizi", true)
                        .putExtra("series", true)
                        .putExtra("diziAc", seriesAction.slug));
            }
        } else if (action instanceof VideoKey) {
            launchAndFinish(new Intent(this, YtPlayerActivity.class).putStringArrayListExtra(
                    "ids", i.Y(new String[]{((VideoKey) action).id})));
        } else if (action.equals(DefaultInputFilter.INSTANCE)) {
            launchAndFinish(new Intent(this, MainActivity.class));
        }
    }

    public final void launchAndFinish(Intent intent) {
        startActivity(intent);
        finish();
    }

    @Override public final void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }
}
