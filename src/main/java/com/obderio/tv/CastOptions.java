/*
 * Supplies the Cast framework with its session options: a fixed receiver application id, and
 * stopping that receiver app whenever a session ends.
 */
package com.obderio.tv;

import android.content.Context;

import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class CastOptions implements OptionsProvider
{
    @Override
    public com.google.android.gms.cast.framework.CastOptions getCastOptions(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        com.google.android.gms.cast.framework.CastOptions.Builder builder = new com.google.android.gms.cast.framework.CastOptions.Builder();
        builder.setReceiverApplicationId("CC1AD845");
        // Ending a session also stops the app on the receiver instead of leaving it running.
        builder.setStopReceiverApplicationWhenEndingSession(true);
        return builder.build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // No extra session providers are supplied.
        return null;
    }
}
