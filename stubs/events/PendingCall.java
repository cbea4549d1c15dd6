// Stand-in for media3's MediaSourceEventListener.EventDispatcher as BackgroundTask's inlined media3
// code names it (events.PendingCall): its window index and media period id.
package events;

import source.Format;

public final class PendingCall {
    public final int index;
    public final Format format;

    public PendingCall(int index, Format format) {
        this.index = index;
        this.format = format;
    }
}
