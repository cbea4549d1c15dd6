package app.tv.ui;

import j4.a_2;

/**
 * System.currentTimeMillis için fonksiyon referansı.
 */
public final class CurrentTimeSource extends k4.f implements a_2 {
    /**
     * Shared instance; the arguments describe System.currentTimeMillis()J, taking no parameters.
     */
    public static final CurrentTimeSource CURRENT_TIME =
        new CurrentTimeSource(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public Object a() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public CurrentTimeSource(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
