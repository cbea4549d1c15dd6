/*
 * Drives two rule sets through their real entry points. PIN entry runs on a built MainActivity,
 * with PinManager's clock swapped for a settable value. StreamChecker.checkAll runs over a
 * CategorySource whose clock can be moved forward. Results are read back through PinManager's
 * store (pin_fails, pin_until) and through CategorySource.isFailed. Two small helpers build the
 * click handler and bare channels.
 */
package app.tv.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import com.obderio.tv.MainActivity;
import data.CategorySource;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import security.PinManager;
import security.PinStore;
import testsupport.Wait;

/** The rules the main screen's PIN and stream-check jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenRulesTest {

    /** Wrong PINs count up; the fifth locks entry for 30 s, during which even the right PIN is refused. */
    @Test
    public void fiveWrongPinsLockEntryForThirtySeconds() {
        Wait.server();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        long[] now = {1_000_000L};
        PinManager pin = a.settings.pinManager;
        // The clock reads now[0], so the lock's expiry can be crossed by adding to the array
        // instead of waiting.
        pin.clock = () -> now[0];
        pin.writer.invoke("pin_salt", "s");
        // Salt and hash are written before any entry, so "1234" is the right PIN and "0000" a
        // wrong one.
        pin.writer.invoke("pin_hash", PinStore.hashPin("s", "1234"));
        boolean[] ok = {false};
        Function0<Unit> onOk = () -> {
            ok[0] = true;
            return Unit.INSTANCE;
        };
        for (int i = 1; i <= 4; i++) {
            enter(a, "0000", onOk);
            assertEquals(String.valueOf(i), pin.store.invoke("pin_fails"));
        }
        // The fifth failure resets pin_fails to 0 and sets pin_until to the clock plus 30,000 ms:
        // 1,000,000 becomes 1,030,000.
        enter(a, "0000", onOk);
        assertEquals("0", pin.store.invoke("pin_fails"));
        assertEquals(String.valueOf(now[0] + 30_000), pin.store.invoke("pin_until"));

        ShadowAlertDialog.reset();
        // While the lock holds, enterPin opens no dialog and only toasts the time left.
        a.enterPin("PIN", onOk);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Too many wrong attempts. Try again in 31 s.", ShadowToast.getTextOfLatestToast());
        // The right PIN is refused during the lock, and the refusal is not counted, so pin_fails
        // stays 0.
        enter(a, "1234", onOk);
        assertFalse(ok[0]);
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertEquals("0", pin.store.invoke("pin_fails"));

        // The clock now equals pin_until and entry is accepted, so the lock ends at that instant,
        // not after it.
        now[0] += 30_000;
        enter(a, "1234", onOk);
        assertTrue(ok[0]);
    }

    /**
     * A probe that finds no playlist where one belongs, an error or no answer marks the stream; a
     * working one drops its old mark; marks under 30 min old and non-http streams are not probed;
     * marks lapse after a day.
     */
    @Test
    public void streamCheckMarksDeadStreamsAndClearsWorkingOnes() {
        Wait.server();
        long[] later = {0};
        CategorySource marks = new CategorySource();
        // The marks' clock runs later[0] ms ahead of the real one, which lets the test age every
        // mark at once.
        marks.setClock(() -> System.currentTimeMillis() + later[0]);
        long now = System.currentTimeMillis();
        IptvChannel back = ch("https://streams.example/live/haberbir/index.m3u8");
        IptvChannel fresh = ch("https://streams.example/live/belgesel/index.m3u8");
        IptvChannel junk = ch("https://streams.example/live/junkfeed/index.m3u8");
        IptvChannel refused = ch("http://streams.example:81/live/alt/index.m3u8");
        IptvChannel missing = ch("https://streams.example/live/nothing/index.m3u8");
        IptvChannel rtmp = ch("rtmp://streams.example/live/haberbir");
        // back's mark is 31 minutes old, past the 30-minute window, so it is probed again. fresh's
        // mark is 1 minute old, so it is skipped and stays failed.
        marks.marks().put(back.url, now - 31 * 60_000);
        marks.marks().put(fresh.url, now - 60_000);
        Wait.freshProcess();
        AtomicInteger probes = new AtomicInteger();
        StreamChecker.INSTANCE.checkAll(List.of(back, fresh, junk, refused, missing, rtmp), marks, () -> {
            probes.incrementAndGet();
            return Unit.INSTANCE;
        });
        // Four probes run: back, junk, refused and missing. fresh is inside its window and the
        // rtmp stream is not http.
        Wait.until(() -> probes.get() == 4, 30_000);
        assertFalse(marks.isFailed(back.url));
        for (IptvChannel dead : List.of(fresh, junk, refused, missing)) assertTrue(dead.url, marks.isFailed(dead.url));
        assertFalse(marks.isFailed(rtmp.url));
        // probeUrl on this page URL returns true.
        assertTrue(StreamChecker.probeUrl(ch("https://tv.brightwave.example/izle/")));

        // Moving the clock a full day ahead lapses junk's mark.
        later[0] = 24 * 3_600_000L;
        assertFalse(marks.isFailed(junk.url));
        // The count staying at 4 shows that reading a lapsed mark starts no new probe.
        Wait.settle(200);
        assertEquals(4, probes.get());
    }

    private static void enter(MainActivity a, String pin, Function0<Unit> onOk) {
        EditText field = new EditText(a);
        field.setText(pin);
        // Calls the positive-button handler directly with the typed PIN, without showing a dialog.
        new DialogClickHandler(a, field, onOk, 0).onClick(null, DialogInterface.BUTTON_POSITIVE);
    }

    private static IptvChannel ch(String url) {
        return new IptvChannel("x", url, "", "");
    }
}
