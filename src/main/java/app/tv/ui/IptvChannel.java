/*
 * Immutable channel record with value equality over seven fields: name, stream url, logo, group,
 * optional user agent and referrer, and id. copy builds a variant that replaces the url and group
 * unless bit flags ask to keep them. The getters expose fields under other names, and ad always
 * mirrors name.
 */
package app.tv.ui;

import java.util.Objects;

public final class IptvChannel {
    public final String group;
    public final String id;
    public final String logo;
    public final String name;
    public final String referrer;
    public final String url;
    public final String userAgent;
    /** The name, under the field name the sorter reads. */
    public final String ad;

    public IptvChannel(String str, String str2, String str3, String str4) {
        // Channels built this way have no user agent or referrer and an empty id.
        this(str, str2, str3, str4, null, null, "");
    }

    /**
     * Name, logo, user agent, referrer and id always come from channel2. Bit 2 of i keeps
     * channel2's url instead of str, and bit 8 keeps its group instead of str2; other bits are
     * ignored. For example, copy(c, "u", null, 8) gives url "u" with c's group, while i = 10
     * returns a copy equal to c.
     */
    public static IptvChannel copy(IptvChannel channel2, String str, String str2, int i) {
        String url;
        String group;
        if ((i & 2) != 0) {
            url = channel2.url;
        } else {
            url = str;
        }
        if ((i & 8) != 0) {
            group = channel2.group;
        } else {
            group = str2;
        }
        return new IptvChannel(channel2.name, url, channel2.logo, group, channel2.userAgent, channel2.referrer, channel2.id);
    }

    /** Same as copy, under the name the deferred player task calls. */
    public static IptvChannel copy$default(IptvChannel channel2, String str, String str2, int i) {
        return copy(channel2, str, str2, i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof IptvChannel)) {
            return false;
        }
        IptvChannel channel2 = (IptvChannel) obj;
        return Objects.equals(this.name, channel2.name) && Objects.equals(this.url, channel2.url) && Objects.equals(this.logo, channel2.logo) && Objects.equals(this.group, channel2.group) && Objects.equals(this.userAgent, channel2.userAgent) && Objects.equals(this.referrer, channel2.referrer) && Objects.equals(this.id, channel2.id);
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-based mix. Only userAgent and referrer are null-checked, so name, url,
        // logo, group and id must be non-null or this throws NullPointerException.
        int result = this.name.hashCode() * 31;
        result = (result + this.url.hashCode()) * 31;
        result = (result + this.logo.hashCode()) * 31;
        result = (result + this.group.hashCode()) * 31;
        result = (result + (this.userAgent == null ? 0 : this.userAgent.hashCode())) * 31;
        result = (result + (this.referrer != null ? this.referrer.hashCode() : 0)) * 31;
        return this.id.hashCode() + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Channel(name=");
        sb.append(this.name);
        sb.append(", url=");
        sb.append(this.url);
        sb.append(", logo=");
        sb.append(this.logo);
        sb.append(", group=");
        sb.append(this.group);
        sb.append(", userAgent=");
        sb.append(this.userAgent);
        sb.append(", referrer=");
        sb.append(this.referrer);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(")");
        return sb.toString();
    }

    public IptvChannel(String str, String str2, String str3, String str4, String str5, String str6, String str7) {
        this.name = str;
        this.url = str2;
        this.logo = str3;
        this.group = str4;
        this.userAgent = str5;
        this.referrer = str6;
        this.id = str7;
        // Set from the same argument as name, so ad and name always agree.
        this.ad = str;
    }

    /** The group is the channel's category. */
    public final String getCategory() {
        return this.group;
    }

    /** The country code taken from the tvg id (".tr" gives "tr"), or null. */
    public final String getCountry() {
        return ForecastCache.normalizeCode(this.id);
    }

    /** The guide (tvg) id is the channel id. */
    public final String getEpgId() {
        return this.id;
    }

    /** Kotlin callers read referrer as referer. */
    public final String getReferer() {
        return this.referrer;
    }
}
