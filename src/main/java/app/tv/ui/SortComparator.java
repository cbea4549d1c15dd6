package app.tv.ui;

import java.util.Comparator;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Comparator picked by mode. Any value other than 0 or 1 falls to the last case, which casts
 * target to Ref.ObjectRef, so target's type must match the mode.
 */
public final class SortComparator implements Comparator {
    public final int mode;
    public final Object target;

    public SortComparator(Object obj, int mode) {
        this.mode = mode;
        this.target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                int result = ((Comparator) this.target).compare(obj, obj2);
                // Only on a tie from target are the entry values passed to compareValues, with the
                // arguments swapped.
                return result == 0 ? ComparisonsKt.compareValues((Comparable) ((Map.Entry) obj2).getValue(), (Comparable) ((Map.Entry) obj).getValue()) : result;
            case 1:
                Source source = (Source) obj;
                String name = source.name;
                // Both names are cut after their first space before target compares them.
                String key = StringsKt.substringAfter(name, ' ', name);
                String name2 = ((Source) obj2).name;
                return ((Comparator) this.target).compare(key, StringsKt.substringAfter(name2, ' ', name2));
            default:
                return ComparisonsKt.compareValues(!Intrinsics.areEqual(((Map.Entry) obj).getKey(), ((Ref.ObjectRef) this.target).element), !Intrinsics.areEqual(((Map.Entry) obj2).getKey(), ((Ref.ObjectRef) this.target).element));
        }
    }
}
