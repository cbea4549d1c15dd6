package app.tv.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalizerTest {
    @Test
    public void placeholdersAreFilledAndUnmatchedOnesKept() {
        // The device language here is English, so the English text is chosen.
        assertEquals("Resuming from: 1:02:05", Localizer.localize("Devam: {0}", "Resuming from: {0}", "1:02:05"));
        assertEquals("2 of {2}: a", Localizer.localize("", "{1} of {2}: {0}", "a", 2));
        // Without arguments the text is returned unscanned.
        assertEquals("{0} left", Localizer.localize("", "{0} left"));
    }
}
