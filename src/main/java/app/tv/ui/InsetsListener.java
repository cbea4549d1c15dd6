package app.tv.ui;

import android.view.View;

public final class InsetsListener implements D.r_2 {
    /**
     * Padding captured before any insets were applied. Insets are added to these bases on every
     * call, so repeated callbacks do not accumulate.
     */
    public final int paddingLeft;
    public final int paddingTop;
    public final int paddingRight;
    public final int paddingBottom;

    public InsetsListener(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }

    @Override
    public final D.t0_2 a(View view, D.t0_2 windowInsets) {
        w.c_2 insets = windowInsets.a.f(135);
        view.setPadding(
                paddingLeft + insets.a,
                paddingTop + insets.b,
                paddingRight + insets.c,
                paddingBottom + insets.d);
        // Returns the insets unchanged rather than a consumed copy.
        return windowInsets;
    }
}
