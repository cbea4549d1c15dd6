/*
 * When a view gains focus it scales up to 108% over 120 ms, and when it loses focus it scales back
 * to 100%.
 */
package app.tv.ui;

import android.view.View;

public final class FocusScaleListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        float scale = hasFocus ? 1.08f : 1.0f;
        view.animate().scaleX(scale).scaleY(scale).setDuration(120L).start();
    }
}
