package app.tv.ui;

import app.util.AppUtils$Companion;

/**
 * One entry in the channel-list picker. The key "add" marks the add-list row, and url may be null.
 */
public final class Source {
    public final String key;
    public final String title;
    public final String url;

    public Source(String str, String str2, String str3) {
        k4.g_2.e(str, "key");
        k4.g_2.e(str2, "title");
        this.key = str;
        this.title = str2;
        this.url = str3;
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
        return k4.g_2.a(this.key, source.key) && k4.g_2.a(this.title, source.title) && k4.g_2.a(this.url, source.url);
    }

    @Override
    public final int hashCode() {
        // A null url adds 0, which is consistent with equals treating two null urls as equal.
        int iCombine = AppUtils$Companion.combine(this.title, this.key.hashCode() * 31, 31);
        String str = this.url;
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
