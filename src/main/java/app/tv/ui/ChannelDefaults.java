package app.tv.ui;

import java.util.List;

public abstract class ChannelDefaults {

    /**
     * Not final, so any caller can replace the shared list.
     */
    public static List DEFAULT_ITEMS = a4.q_2.p;
}
