/*
 * An immutable entry of the channel-list menu. key identifies it, title is the text shown, and url
 * may be null. Equality and hashing use key, title and url; name always equals title.
 */
package app.tv.ui;

import app.util.AppUtils$Companion;
import kotlin.jvm.internal.Intrinsics;

public final class Source {
    public final String key;
    public final String title;
    public final String url;
    /** The title, under the name the list sorter reads. */
    public final String name;

    public Source(String str, String str2, String str3) {
        Intrinsics.checkNotNullParameter(str, "key");
        Intrinsics.checkNotNullParameter(str2, "title");
        this.key = str;
        this.title = str2;
        this.url = str3;
        this.name = str2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Source)) {
            return false;
        }
        Source source = (Source) obj;
        return Intrinsics.areEqual(this.key, source.key) && Intrinsics.areEqual(this.title, source.title) && Intrinsics.areEqual(this.url, source.url);
    }

    @Override
    public final int hashCode() {
        int iCombine = AppUtils$Companion.combine(this.title, this.key.hashCode() * 31, 31);
        String str = this.url;
        // A null url adds 0, so sources without a URL still hash consistently.
        return iCombine + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Source(key=");
        sb.append(this.key);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", url=");
        return AppUtils$Companion.finish(sb, this.url, ")");
    }
}
