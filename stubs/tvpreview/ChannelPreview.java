// Stand-in for androidx.tvprovider's PreviewChannel as BackgroundTask names it
// (tvpreview.ChannelPreview): the channel's column values and its logo.
package tvpreview;

import android.content.ContentValues;
import android.graphics.Bitmap;

public final class ChannelPreview {
    public ContentValues values = new ContentValues();
    public Bitmap logo;
    public boolean hasLogo;
}
