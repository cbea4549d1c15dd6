/*
 * An immutable programme entry with start and end times and a title; equality and hashing cover
 * all three fields.
 */
package app.tv.ui;

import app.util.AppUtils$Companion;
import kotlin.jvm.internal.Intrinsics;

public final class Show {
    public final long endTime;
    public final long startTime;
    public final String title;

    public Show(long start, long end, String t) {
        Intrinsics.checkNotNullParameter(t, "title");
        this.startTime = start;
        this.endTime = end;
        this.title = t;
    }

    /** Kotlin callers read startTime and endTime as start and end. */
    public final long getStart() {
        return this.startTime;
    }

    public final long getEnd() {
        return this.endTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Show)) {
            return false;
        }
        Show show = (Show) obj;
        if (this.startTime != show.startTime) {
            return false;
        }
        long j = this.endTime;
        long j2 = show.endTime;
        return j == j2 && Intrinsics.areEqual(this.title, show.title);
    }

    @Override
    public final int hashCode() {
        // Computed as (hash(start)*31 + hash(end))*31 + hash(title), so two shows are equal and
        // hash the same only when all three fields match.
        return this.title.hashCode() + ((Long.hashCode(this.endTime) + (Long.hashCode(this.startTime) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Show(start=");
        sb.append(this.startTime);
        sb.append(", end=");
        sb.append(this.endTime);
        sb.append(", title=");
        return AppUtils$Companion.finish(sb, this.title, ")");
    }
}
