// Stand-in for the Google Cast framework's CastOptions: keeps the receiver application id and whether
// ending a session stops the receiver app.
package com.google.android.gms.cast.framework;

public class CastOptions {
    private final String receiverApplicationId;
    private final boolean stopReceiverApplicationWhenEndingSession;

    private CastOptions(Builder builder) {
        receiverApplicationId = builder.receiverApplicationId;
        stopReceiverApplicationWhenEndingSession = builder.stopReceiverApplicationWhenEndingSession;
    }

    public String getReceiverApplicationId() { return receiverApplicationId; }
    public boolean getStopReceiverApplicationWhenEndingSession() { return stopReceiverApplicationWhenEndingSession; }

    public static final class Builder {
        private String receiverApplicationId;
        private boolean stopReceiverApplicationWhenEndingSession;

        public Builder setReceiverApplicationId(String receiverApplicationId) {
            this.receiverApplicationId = receiverApplicationId;
            return this;
        }

        public Builder setStopReceiverApplicationWhenEndingSession(boolean stop) {
            this.stopReceiverApplicationWhenEndingSession = stop;
            return this;
        }

        public CastOptions build() {
            return new CastOptions(this);
        }
    }
}
