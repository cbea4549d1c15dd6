// Stand-in for the Google Cast framework's CastButtonFactory: no routes are ever found, so setting up
// the button changes nothing visible.
package com.google.android.gms.cast.framework;

import android.content.Context;

import androidx.mediarouter.app.MediaRouteButton;

public final class CastButtonFactory {
    private CastButtonFactory() {}

    public static void setUpMediaRouteButton(Context context, MediaRouteButton mediaRouteButton) {}
}
