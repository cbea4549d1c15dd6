package com.obderio.tv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import testsupport.Wait;

/** Issue 6: MainActivity started as the launcher starts it loads the startup list from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainStartTest {
    @Test
    public void launcherStartShowsTheStartupListsChannels() {
        Wait.server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.obderio.tv", MainActivity.class.getName());
        MainActivity a = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // With no saved list the start-up list is the whole world, served as iptv-org's index.country.m3u.
        Wait.until(() -> a.list.getChildCount() > 1, 30_000);
        List<String> grid = new ArrayList<>();
        for (int i = 0; i < a.list.getChildCount(); i++) texts(a.list.getChildAt(i), grid);
        for (String name : new String[] {"Haber Bir", "Nachrichten 24", "Daily News"}) {
            assertTrue(name + " in " + grid, grid.contains(name));
        }
        assertEquals(a.visibleChannels.size(), a.list.getChildCount());
        assertTrue(a.status.getText().toString(), a.status.getText().toString().startsWith(a.list.getChildCount() + " channels"));
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
