/*
 * Value key for a channel, identified by a nullable slug and a nullable id; two keys are equal
 * when both fields match, with null matching only null.
 */
package app.tv.ui;

import app.platform.Prefs;
import app.util.CountryNames;
import kotlin.jvm.internal.Intrinsics;

public final class ChannelKey extends Prefs {
        public final String slug;
        public final String id;

        /**
         * Bit 1 of mask drops slug and bit 2 drops id, so mask 3 builds a key with both fields
         * null whatever is passed.
         */
        public ChannelKey(String slug, String id, int mask) {
            slug = (mask & 1) != 0 ? null : slug;
            id = (mask & 2) != 0 ? null : id;
            this.slug = slug;
            this.id = id;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof ChannelKey)) {
                return false;
            }
            ChannelKey other = (ChannelKey) obj;
            return Intrinsics.areEqual(this.slug, other.slug) && Intrinsics.areEqual(this.id, other.id);
        }

        @Override
        public final int hashCode() {
            String slugValue = this.slug;
            int i = 0;
            // The hash is 31 times the slug hash plus the id hash, with a null field counting as
            // 0.
            int result = (slugValue == null ? 0 : slugValue.hashCode()) * 31;
            String idValue = this.id;
            if (idValue != null) {
                i = idValue.hashCode();
            }
            return result + i;
        }

        @Override
        public final String toString() {
            return CountryNames.appendField(new StringBuilder("Kanal(slug=").append(this.slug).append(", id="), this.id, ")");
        }
    }
