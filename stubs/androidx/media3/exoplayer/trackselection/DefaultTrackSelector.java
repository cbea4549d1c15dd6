// Stand-in for Media3's DefaultTrackSelector: keeps its Parameters and tells the player when they
// change. Parameters add only the mixed-MIME adaptiveness setter (not kept: the stand-in player
// doesn't adapt).
package androidx.media3.exoplayer.trackselection;

import android.content.Context;

import androidx.media3.common.TrackSelectionParameters;

/**
 * Keeps one Parameters object and ignores the factory argument, unlike Media3, which uses that
 * factory to build its track selections.
 */
public class DefaultTrackSelector extends TrackSelector {
    private Parameters parameters;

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
        // This invalidates on every call, even when the parameters are equal, while Media3
        // invalidates only when they changed.
        invalidate();
    }

    public static final class Parameters extends TrackSelectionParameters {
        private Parameters(Builder builder) {
            super(builder);
        }

        @Override
        public Builder buildUpon() {
            return new Builder(this);
        }

        public static final class Builder extends TrackSelectionParameters.Builder {
            public Builder(Context context) {
                super(context);
            }

            private Builder(TrackSelectionParameters initialValues) {
                super(initialValues);
            }

            public Builder setAllowVideoMixedMimeTypeAdaptiveness(boolean allow) {
                return this;
            }

            @Override
            public Parameters build() {
                return new Parameters(this);
            }
        }
    }
}
