// Stand-in for media3's MediaSourceEventListener as BackgroundTask's inlined media3 code calls it:
// onEvent(windowIndex, mediaPeriodId, mediaLoadData), i.e. onDownstreamFormatChanged.
package source;

import output.Output;

public interface SourceEventListener {
    void onEvent(int windowIndex, Format mediaPeriodId, Output mediaLoadData);
}
