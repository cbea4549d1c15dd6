package app.tv.ui;

import java.util.List;

public abstract class ChannelDefaults {

    /**
     * Not final, so any caller can replace the shared list.
     */
    public static List<Channel2> DEFAULT_ITEMS = kotlin.collections.CollectionsKt.emptyList();
}
