/*
 * Exposes System.currentTimeMillis as a zero-argument Kotlin function. invoke reads the clock on
 * each call and returns the milliseconds boxed as a Long, and CURRENT_TIME can be passed where a
 * Function0 is expected.
 */
package app.tv.ui;

import kotlin.jvm.functions.Function0;

/**
 * System.currentTimeMillis için fonksiyon referansı.
 */
public final class CurrentTimeSource extends kotlin.jvm.internal.FunctionReferenceImpl implements Function0 {
    public static final CurrentTimeSource CURRENT_TIME =
        new CurrentTimeSource(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public CurrentTimeSource(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
