package app.tv.ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/** Değeri (zaman) cutoff anından 24 saatten eski ya da ondan sonra olan girdiler için true döner. */
public final class RecentEntryFilter extends Lambda implements Function1 {
    public final long cutoff;

    public RecentEntryFilter(long cutoff) {
        super(1);
        this.cutoff = cutoff;
    }

    @Override
    public Object invoke(Object entry) {
        java.util.Map.Entry E = (java.util.Map.Entry)entry;
        long last = ((Number)E.getValue()).longValue();
        long DAY_MS = 24 * 60 * 60 * 1000L;
        // With DAY_MS = 86,400,000: last two days before cutoff returns true, last one hour before
        // returns false, and any last after cutoff returns true.
        if ((cutoff - last) < DAY_MS) {
            return ((Number)E.getValue()).longValue() > cutoff;
        }
        return true;
    }
}
