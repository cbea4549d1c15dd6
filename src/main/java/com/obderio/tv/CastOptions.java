package com.obderio.tv;

import android.content.Context;

import com.google.android.gms.internal.cast.e_2;

import d3.c_2;
import d3.d_2;
import d3.g_2;

import java.util.List;

public final class CastOptions implements g_2
{
    @Override
    public d_2 getCastOptions(Context context) {
        k4.g_2.e(context, "context");
        // Options are built afresh on each call from the same fixed string and flag.
        c_2 builder = new c_2();
        builder.a = "CC1AD845";
        builder.c = true;
        return builder.a();
    }

    @Override
    public List<e_2> getAdditionalSessionProviders(Context context) {
        k4.g_2.e(context, "context");
        return null;
    }
}
