package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import app.tv.ui.ChannelRepository;
import app.tv.ui.EpgParser;
import app.tv.ui.ForecastCache;
import app.tv.ui.StreamChecker;
import java.util.function.BooleanSupplier;
import org.robolectric.RuntimeEnvironment;
import portal.PortalApi;

/** Shared test helpers: the stand-in server, the app's process statics, and waiting for background work to reach the main looper. */
public final class Wait {
    private Wait() {}

    /** Starts the stand-in server (idempotent). */
    public static void server() {
        standin.StandInServer.start();
    }

    /**
     * Drops what the app keeps in statics for its whole process (failed-stream marks, probe results,
     * the series catalog, the guides): the test starts as a new process would.
     */
    public static void freshProcess() {
        ChannelRepository.Companion.setSources(null);
        StreamChecker.results.clear();
        PortalApi.clearCache();
        ForecastCache.forecasts.clear();
        ForecastCache.lastFetched.clear();
        EpgParser.guides.clear();
        EpgParser.sourceCache.clear();
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void until(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not met in " + timeoutMs + " ms");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper until the code starts an activity; returns the intent it started. */
    public static Intent started(long timeoutMs) {
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, timeoutMs);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper for the given real time, so background work can post its results. */
    public static void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
