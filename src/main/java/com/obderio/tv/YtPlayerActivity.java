package com.obderio.tv;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.tv.ui.DialogClickListener2;
import app.tv.ui.Localizer;
import app.tv.ui.PlayerActionListener;
import app.tv.ui.PlayerRunnable;
import app.tv.ui.YtPlayerBridge;
import history.Prefs;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Plays YouTube videos (extras: "ids" video ids, "adlar" their titles, "i" the one to start at,
 * "dizi" the series they belong to, "canli" for a live stream) one after another in a WebView that
 * runs the YouTube IFrame player as the page's object p. The page reports back through
 * YtPlayerBridge: state changes (durum), errors (hata) and the position (konum).
 */
public final class YtPlayerActivity extends AppCompatActivity {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable sleepTask = new PlayerRunnable(2, this);
    private final Runnable hideButtonsTask = new PlayerRunnable(0, this);
    private final Runnable hideInfoTask = new PlayerRunnable(1, this);
    /** Positions are kept under progressKey(), in seconds. */
    public final Lazy<SharedPreferences> prefs = LazyKt.lazy(() -> getSharedPreferences("tv", MODE_PRIVATE));
    /** Wall-clock time at which the sleep timer closes the player; 0 when it is off. */
    public long sleepUntil;
    public List<String> ids;
    public List<String> titles;
    public int index;
    public String series;
    public boolean live;
    /** Videos ended in a row without the viewer touching anything. */
    public int idleCounter;
    public WebView webView;
    public View shareBtn;
    public View sleepBtn;
    public TextView infoView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yt_player);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        ArrayList<String> idList = intent.getStringArrayListExtra("ids");
        ArrayList<String> names = intent.getStringArrayListExtra("adlar");
        ids = idList != null ? idList : new ArrayList<>();
        titles = names != null ? names : new ArrayList<>();
        if (ids.isEmpty()) {
            finish();
            return;
        }
        index = Math.max(0, Math.min(intent.getIntExtra("i", 0), ids.size() - 1));
        series = intent.getStringExtra("dizi");
        live = intent.getBooleanExtra("canli", false);

        infoView = findViewById(R.id.ytInfo);
        TextView share = findViewById(R.id.ytShare);
        share.setText(Localizer.localize("↗ Paylaş", "↗ Share"));
        share.setOnClickListener(new PlayerActionListener(0, this));
        shareBtn = share;
        TextView sleep = findViewById(R.id.ytSleep);
        sleep.setText(Localizer.localize("😴 Uyku zamanlayıcısı", "😴 Sleep timer"));
        sleep.setOnClickListener(new PlayerActionListener(1, this));
        sleepBtn = sleep;

        webView = findViewById(R.id.ytWeb);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient());
        webView.addJavascriptInterface(new YtPlayerBridge(this), "Android");
        play();
    }

    @Override
    protected final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /** Any key or touch shows the buttons again and counts as someone watching. */
    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();
        idleCounter = 0;
        showButtons();
    }

    /** Loads the video at index, from its saved position, and marks it as the series' last one. */
    public final void play() {
        String id = ids.get(index);
        if (series != null) {
            Prefs.markWatching(this, series, index, id);
        }
        int start = live ? 0 : prefs.getValue().getInt(progressKey(), 0);
        webView.loadDataWithBaseURL("https://tv.nordlane.example/izle/", playerPage(id, start), "text/html", "UTF-8", null);
        if (index < titles.size()) {
            showInfo(titles.get(index), 4000L);
        }
        showButtons();
    }

    /** The IFrame API page: the player is the global p, which runJs calls such as "p&&p.pauseVideo()" use. */
    private static String playerPage(String videoId, int startSeconds) {
        return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>html,body,#p{margin:0;width:100%;height:100%;background:#000;overflow:hidden}</style></head>"
                + "<body><div id=\"p\"></div><script>var p;"
                + "function onYouTubeIframeAPIReady(){p=new YT.Player('p',{width:'100%',height:'100%',videoId:" + JSONObject.quote(videoId) + ","
                + "playerVars:{autoplay:1,playsinline:1,rel:0,start:" + startSeconds + "},"
                + "events:{onReady:function(e){e.target.playVideo()},"
                + "onStateChange:function(e){Android.durum(e.data)},"
                + "onError:function(e){Android.hata(e.data)}}})}"
                + "setInterval(function(){if(p&&p.getPlayerState&&p.getPlayerState()==1)"
                + "Android.konum(Math.floor(p.getCurrentTime()),Math.floor(p.getDuration()))},5000)</script>"
                + "<script src=\"https://www.youtube.com/iframe_api\"></script></body></html>";
    }

    public final String progressKey() {
        return "konum:" + ids.get(index);
    }

    public final void runJs(String script) {
        webView.evaluateJavascript(script, null);
    }

    /** Moves by step videos, when there is one there. */
    public final void skipEpisode(int step) {
        int next = index + step;
        if (next < 0 || next >= ids.size()) {
            return;
        }
        index = next;
        play();
    }

    public final void showInfo(String text, long durationMs) {
        infoView.setText(text);
        infoView.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideInfoTask);
        handler.postDelayed(hideInfoTask, durationMs);
    }

    public final void showButtons() {
        shareBtn.setVisibility(View.VISIBLE);
        sleepBtn.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideButtonsTask);
        handler.postDelayed(hideButtonsTask, 5000L);
    }

    public final void showSleepDialog() {
        // Item i sets a timer of minutes[i] minutes; 0 turns it off.
        int[] minutes = {0, 15, 30, 60, 90, 120};
        String[] items = new String[minutes.length];
        for (int i = 0; i < minutes.length; i++) {
            items[i] = minutes[i] == 0 ? Localizer.localize("Kapalı", "Off") : Localizer.localize("{0} dakika sonra", "In {0} minutes", minutes[i]);
        }
        long now = System.currentTimeMillis();
        String title = sleepUntil > now
                ? Localizer.localize("Uyku zamanlayıcısı: {0} dk kaldı", "Sleep timer: {0} min left", (sleepUntil - now) / 60000 + 1L)
                : Localizer.localize("Uyku zamanlayıcısı", "Sleep timer");
        new AlertDialog.Builder(this).setTitle(title).setItems(items, new DialogClickListener2(this, 8, minutes)).show();
    }
}
