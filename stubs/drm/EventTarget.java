// Stand-in for media3's DrmSessionEventListener.EventDispatcher as BackgroundTask's inlined media3
// code names it (drm.EventTarget): its window index and media period id.
package drm;

import source.Format;

public final class EventTarget {
    public final int index;
    public final Format format;

    public EventTarget(int index, Format format) {
        this.index = index;
        this.format = format;
    }
}
