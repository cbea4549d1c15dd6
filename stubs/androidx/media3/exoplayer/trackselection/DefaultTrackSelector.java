// Stand-in for Media3's DefaultTrackSelector: keeps its Parameters and tells the player when they
// change. Parameters add only the mixed-MIME adaptiveness flag (kept, not applied: the stand-in player
// doesn't adapt).
package androidx.media3.exoplayer.trackselection;

import android.content.Context;

import androidx.media3.common.TrackSelectionParameters;

public class DefaultTrackSelector extends TrackSelector {
    private Parameters parameters;

    public DefaultTrackSelector(Context context) {
        this(context, new AdaptiveTrackSelection.Factory());
    }

    public DefaultTrackSelector(Context context, ExoTrackSelection.Factory trackSelectionFactory) {
        parameters = new Parameters.Builder(context).build();
    }

    @Override
    public synchronized Parameters getParameters() {
        return parameters;
    }

    @Override
    public void setParameters(TrackSelectionParameters parameters) {
        synchronized (this) {
            this.parameters = parameters instanceof Parameters ? (Parameters) parameters : new Parameters.Builder(parameters).build();
        }
        invalidate();
    }

    public static final class Parameters extends TrackSelectionParameters {
        public final boolean allowVideoMixedMimeTypeAdaptiveness;

        private Parameters(Builder builder) {
            super(builder);
            allowVideoMixedMimeTypeAdaptiveness = builder.allowVideoMixedMimeTypeAdaptiveness;
        }

        @Override
        public Builder buildUpon() {
            return new Builder(this);
        }

        public static final class Builder extends TrackSelectionParameters.Builder {
            private boolean allowVideoMixedMimeTypeAdaptiveness;

            public Builder(Context context) {
                super(context);
            }

            private Builder(TrackSelectionParameters initialValues) {
                super(initialValues);
                if (initialValues instanceof Parameters) {
                    allowVideoMixedMimeTypeAdaptiveness = ((Parameters) initialValues).allowVideoMixedMimeTypeAdaptiveness;
                }
            }

            public Builder setAllowVideoMixedMimeTypeAdaptiveness(boolean allow) {
                allowVideoMixedMimeTypeAdaptiveness = allow;
                return this;
            }

            @Override
            public Parameters build() {
                return new Parameters(this);
            }
        }
    }
}
