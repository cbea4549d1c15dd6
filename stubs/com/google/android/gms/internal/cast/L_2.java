// Stand-in for the Cast SDK's shaded copy of Guava's ImmutableMap (obfuscated L_2): only its empty
// map v, handed on to Guava.
package com.google.android.gms.internal.cast;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public final class L_2 {
    public static final Map v = ImmutableMap.of();
}
