// Stand-in for Media3's MediaMetadata: title and artwork of an item. Only the Cast player, which has
// no session, would show them, so they are not kept.
package androidx.media3.common;

import android.net.Uri;

public final class MediaMetadata {
    private MediaMetadata() {}

    public static final class Builder {
        public Builder setTitle(CharSequence title) { return this; }
        public Builder setArtworkUri(Uri artworkUri) { return this; }

        public MediaMetadata build() { return new MediaMetadata(); }
    }
}
