/*
 * Value key for a video identified by a single id string, with equality and hash both following
 * that id.
 */
package app.tv.ui;

import app.platform.Prefs;
import app.util.CountryNames;
import kotlin.jvm.internal.Intrinsics;

public final class VideoKey extends Prefs {
        public final String id;

        public VideoKey(String id) {
            this.id = id;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof VideoKey)) {
                return false;
            }
            VideoKey other = (VideoKey) obj;
            return Intrinsics.areEqual(this.id, other.id);
        }

        @Override
        public final int hashCode() {
            // Keys with equal ids hash alike, as HashMap and HashSet lookups require.
            return this.id.hashCode();
        }

        @Override
        public final String toString() {
            // The text begins "Video(id=", and CountryNames.appendField adds the id and the
            // closing parenthesis.
            return CountryNames.appendField(new StringBuilder("Video(id="), this.id, ")");
        }
    }
