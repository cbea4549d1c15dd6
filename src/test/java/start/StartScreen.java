package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.tv.ui.LiveCatalog;
import app.tv.ui.EpgParser;
import app.tv.ui.ForecastCache;
import app.tv.ui.MovieCatalog;
import app.tv.ui.StreamChecker;
import com.obderio.tv.MainActivity;
import com.obderio.tv.TvHomeActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import portal.PortalApi;
import testsupport.Wait;

/**
 * The README's start command (not a test: surefire's default names leave it out). Starts the
 * stand-in server, launches a screen as the launcher would, lets its start-up work finish, prints
 * the texts it shows and writes <build dir>/screen-main.png or screen-tv.png. The PNG needs Robolectric's
 * native graphics, which the pom turns on for these two runs where its native runtime has a library
 * (not on Arm Linux, where only the texts are printed).
 * Run: mvn -B -q test -Dtest='StartScreen#main' (or #tv); see the README's "Start".
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen {
    private static final long TIMEOUT_MS = 60_000;

    @Test
    @Config(qualifiers = "w400dp-h800dp-port-xhdpi")
    public void main() throws Exception {
        MainActivity a = launch(MainActivity.class, Intent.CATEGORY_LAUNCHER);
        Wait.until(() -> !a.channels.isEmpty(), TIMEOUT_MS);
        finish(a.executor);
        List<?> movies = MovieCatalog.INSTANCE.getCachedMovies(), live = LiveCatalog.INSTANCE.getChannels();
        System.out.println("\nstart-up catalogs: movies " + (movies == null ? "-" : movies.size())
                + ", series catalog " + (PortalApi.catalog == null ? "-" : "loaded") + ", live catalog "
                + (live == null ? "-" : live.size()) + ", countries " + a.groupChannels.size()
                + ", EPG forecast " + (ForecastCache.getForecast(Locale.getDefault().getCountry()) == null ? "-" : "loaded"));
        show(a, "main");
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    public void tv() throws Exception {
        TvHomeActivity a = launch(TvHomeActivity.class, Intent.CATEGORY_LEANBACK_LAUNCHER);
        Wait.until(() -> !a.rows.isEmpty(), TIMEOUT_MS);
        finish(a.executor);
        show(a, "tv");
    }

    private static <T extends Activity> T launch(Class<T> type, String category) {
        Wait.server();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(category)
                .setClassName("com.obderio.tv", type.getName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<T> c = Robolectric.buildActivity(type, intent);
        return c.setup().get();
    }

    /**
     * Lets the start-up work finish: the screen's own executor, the guide's and the EPG parser's
     * queues and the stream check's probes run dry, their results reach the main looper, then the
     * screen's delayed updates (they run on the looper's clock) and the logo loads arrive.
     */
    private static void finish(ExecutorService executor) throws Exception {
        ThreadPoolExecutor probes = (ThreadPoolExecutor) StreamChecker.POOL;
        long done;
        int rounds = 0;
        do {
            done = probes.getCompletedTaskCount();
            for (ExecutorService e : new ExecutorService[] {executor, ForecastCache.executor, EpgParser.executor}) {
                e.submit(() -> { }).get(TIMEOUT_MS, TimeUnit.MILLISECONDS);
            }
            Wait.until(() -> probes.getActiveCount() == 0 && probes.getQueue().isEmpty(), TIMEOUT_MS);
            Wait.settle(300);
        } while (++rounds < 2 || probes.getCompletedTaskCount() != done);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Wait.settle(1000);
    }

    private static void show(Activity a, String name) throws Exception {
        View root = a.getWindow().getDecorView();
        int w = a.getResources().getDisplayMetrics().widthPixels;
        int h = a.getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        List<String> lines = new ArrayList<>();
        texts(root, "", lines);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            lines.add("dialog over the screen (its own window, not in the PNG):");
            texts(dialog.getWindow().getDecorView(), "  ", lines);
        }
        StringBuilder sb = new StringBuilder("\n== " + a.getClass().getSimpleName() + " (" + w + "x" + h + ") ==\n");
        for (String line : lines) sb.append(line).append('\n');
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The build dir: the one whose standin/ holds the trust store the pom points the JVM at.
            File png = new File(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile().getParentFile(),
                    "screen-" + name + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            sb.append("PNG: ").append(png.getAbsolutePath()).append('\n');
        } else {
            sb.append("PNG: not written (Robolectric's native graphics runtime has no library for this machine)\n");
        }
        System.out.print(sb);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Visible texts in layout order. A RecyclerView prints one line per line of its layout (cells
     * joined by " | ", a cell's texts by " / "); an item that holds a RecyclerView of its own (a TV
     * home row) prints its texts on its own, one level in.
     */
    private static void texts(View v, String indent, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof RecyclerView) {
            ViewGroup g = (ViewGroup) v;
            out.add(indent + "[" + name(v) + "]");
            StringBuilder line = null;
            int top = Integer.MIN_VALUE;
            for (int i = 0; i < g.getChildCount(); i++) {
                View item = g.getChildAt(i);
                if (item.getVisibility() != View.VISIBLE) continue;
                if (holdsList(item)) {
                    texts(item, indent + "  ", out);
                    continue;
                }
                List<String> parts = new ArrayList<>();
                texts(item, "", parts);
                String cell = String.join(" / ", parts).replace('\n', ' ');
                if (line == null || item.getTop() != top) {
                    if (line != null) out.add(line.toString());
                    line = new StringBuilder(indent + "  ");
                    top = item.getTop();
                } else {
                    line.append("  |  ");
                }
                line.append(cell);
            }
            if (line != null) out.add(line.toString());
        } else if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint() == null ? "" : "(" + t.getHint() + ")";
            if (text.length() > 0) out.add(indent + text);
        } else if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), indent, out);
        }
    }

    private static boolean holdsList(View v) {
        if (v instanceof RecyclerView) return true;
        if (!(v instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            if (holdsList(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    private static String name(View v) {
        return v.getId() <= 0 ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId());
    }
}
