/*
 * Function1 that turns a value into the Integer from ChannelLookup.indexOf, reading the id from
 * the channel in a Pair or using the string itself, with the lookup fixed at construction.
 */
package app.tv.ui;

/**
 * kind 0 looks up the id of the Channel held in a Pair entry. Other kinds look up the given
 * string directly.
 */
public final class IndexLookupFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final ChannelLookup adapter;

    public IndexLookupFunction(ChannelLookup channelLookup, int i) {
        super(1);
        this.kind = i;
        this.adapter = channelLookup;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                kotlin.Pair entry = (kotlin.Pair) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(entry, "it");
                ChannelLookup channelLookup = this.adapter;
                // The adapter may be null, so both branches fall back to Integer.MAX_VALUE instead
                // of calling indexOf; if these results order entries, such entries land after any
                // real index.
                if (channelLookup != null) {
                    return Integer.valueOf(channelLookup.indexOf(((IptvChannel) entry.getFirst()).id));
                }
                return Integer.MAX_VALUE;
            default:
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                ChannelLookup channelLookup2 = this.adapter;
                if (channelLookup2 != null) {
                    return Integer.valueOf(channelLookup2.indexOf(str));
                }
                return Integer.MAX_VALUE;
        }
    }
}
