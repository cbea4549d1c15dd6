// Stand-in for Coil 2's ImageView.load extension, which no registry here serves: builds an
// ImageRequest for this view and enqueues it on the app's ImageLoader.
package coil

import android.widget.ImageView
import coil.request.ImageRequest

fun ImageView.load(data: Any?, builder: ImageRequest.Builder.() -> Unit = {}) {
    Coil.imageLoader(context).enqueue(ImageRequest.Builder(context).data(data).target(this).apply(builder).build())
}
