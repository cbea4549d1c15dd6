// Stand-in for the Google Cast framework's CastOptions. No session is ever made, so nothing reads the
// receiver settings and they are not kept.
package com.google.android.gms.cast.framework;

public class CastOptions {
    private CastOptions() {}

    public static final class Builder {
        public Builder setReceiverApplicationId(String receiverApplicationId) {
            return this;
        }

        public Builder setStopReceiverApplicationWhenEndingSession(boolean stop) {
            return this;
        }

        public CastOptions build() {
            return new CastOptions();
        }
    }
}
