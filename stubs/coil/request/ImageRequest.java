// Stand-in for Coil 2's ImageRequest and its Builder, which no registry here serves: what to load
// (data), into which ImageView (target), and the drawables to show meanwhile and on failure.
package coil.request;

import android.content.Context;
import android.widget.ImageView;

public final class ImageRequest {
    public final Object data;
    public final ImageView target;
    public final int placeholder;
    public final int error;

    ImageRequest(Builder builder) {
        data = builder.data;
        target = builder.target;
        placeholder = builder.placeholder;
        error = builder.error;
    }

    public static final class Builder {
        private Object data;
        private ImageView target;
        private int placeholder;
        private int error;

        public Builder(Context context) {
        }

        public Builder data(Object data) {
            this.data = data;
            return this;
        }

        public Builder target(ImageView imageView) {
            target = imageView;
            return this;
        }

        /** Cross-fading is not drawn here: the image simply appears. */
        public Builder crossfade(boolean enable) {
            return this;
        }

        public Builder placeholder(int drawableResId) {
            placeholder = drawableResId;
            return this;
        }

        public Builder error(int drawableResId) {
            error = drawableResId;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
