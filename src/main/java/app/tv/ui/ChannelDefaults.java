/*
 * Holds the channel list used by default; it starts empty and, being static and non-final, can be
 * replaced.
 */
package app.tv.ui;

import java.util.List;

public abstract class ChannelDefaults {

    public static List<IptvChannel> DEFAULT_ITEMS = kotlin.collections.CollectionsKt.emptyList();
}
