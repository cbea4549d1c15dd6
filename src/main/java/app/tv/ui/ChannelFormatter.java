/*
 * A function object whose branch is chosen by index. Index 0 saves a string into the repository's
 * shared preferences. Any other index turns an IptvChannel into one joined string.
 */
package app.tv.ui;

public final class ChannelFormatter extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the branch in invoke. 0 stores a string, and every other value formats a channel.
     */
    public final int index;
    public final ChannelRepository repo;

    public ChannelFormatter(ChannelRepository repo, int i) {
        super(1);
        this.index = i;
        this.repo = repo;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        ChannelRepository channelRepository = this.repo;
        switch (i) {
            case 0:
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "");
                channelRepository.prefs.edit().putString("", str).apply();
                return kotlin.Unit.INSTANCE;
            default:
                IptvChannel ch = (IptvChannel) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ch, "");
                channelRepository.getClass();
                String str2 = ch.userAgent;
                String str3 = ch.referrer;
                // A null user agent or referrer becomes an empty string, so no field in the list
                // is null. The seven fields are joined in exactly this order.
                String[] parts = new String[]{ch.name, ch.logo, ch.group, ch.url, str2 == null ? "" : str2, str3 == null ? "" : str3, ch.id};
                // A limit of -1 means no field is ever cut off, so the "..." marker never appears.
                // Each field passes through ValueMapper.singleLine before joining.
                return kotlin.collections.CollectionsKt.joinToString(java.util.Arrays.asList(parts), "", "", "", -1, "...", ValueMapper.singleLine);
        }
    }
}
