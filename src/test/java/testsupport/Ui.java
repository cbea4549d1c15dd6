package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.shadows.ShadowDialog;

/** Shared test helpers for what a screen shows: its views of a type and the newest dialog's rows. */
public final class Ui {
    private Ui() {}

    /** The views of the given type under root, root included, in layout order. */
    public static <V extends View> List<V> views(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    /** The newest dialog, once the main looper has run what its showing and its buttons posted. */
    public static AlertDialog dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** The rows of the newest dialog's list. */
    public static List<String> rows() {
        ListAdapter adapter = dialog().getListView().getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) rows.add(adapter.getItem(i).toString());
        return rows;
    }

    /** Clicks the row of the newest dialog's list that starts with the text and lets its work post its results. */
    public static void pick(String start) {
        List<String> rows = rows();
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).startsWith(start)) {
                shadowOf(dialog()).clickOnItem(i);
                Wait.settle(100);
                return;
            }
        }
        throw new AssertionError("no row " + start + " in " + rows);
    }
}
