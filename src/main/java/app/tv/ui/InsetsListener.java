/*
 * Window-insets listener that sets a view's padding to fixed base values plus the current insets,
 * and passes the insets on unconsumed.
 */
package app.tv.ui;

import android.view.View;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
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
    public final android.view.WindowInsets onApplyWindowInsets(View view, android.view.WindowInsets windowInsets) {
        android.graphics.Insets insets = windowInsets.getInsets(135);
        // Each side is base plus inset. For example, base top 16 with inset top 48 gives 64.
        // Because the base never changes, repeated calls give the same padding.
        view.setPadding(
                paddingLeft + insets.left,
                paddingTop + insets.top,
                paddingRight + insets.right,
                paddingBottom + insets.bottom);
        // Returning the insets unchanged leaves them available to the view's children.
        return windowInsets;
    }
}
