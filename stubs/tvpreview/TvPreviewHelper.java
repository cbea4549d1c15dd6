// Stand-in for androidx.tvprovider's PreviewChannelHelper as BackgroundTask names it
// (tvpreview.TvPreviewHelper), over the platform TvContract (API 26): reads and publishes preview
// channels in the TV provider. BackgroundTask's inlined emoji2 loader reads only its context.
package tvpreview;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

public final class TvPreviewHelper {
    public final Context context;

    public TvPreviewHelper(Context context, boolean urlLogo) {
        this.context = context;
    }

    /** The channel with this id, or null when the provider has none. */
    public ChannelPreview getPreviewChannel(long channelId) {
        try (Cursor cursor = context.getContentResolver().query(TvContract.buildChannelUri(channelId), null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            ChannelPreview channel = new ChannelPreview();
            DatabaseUtils.cursorRowToContentValues(cursor, channel.values);
            return channel;
        }
    }

    /** Inserts the channel and stores its logo; returns the new channel id. */
    public long publishChannel(ChannelPreview channel) throws IOException {
        ContentResolver resolver = context.getContentResolver();
        Uri uri = resolver.insert(TvContract.Channels.CONTENT_URI, channel.values);
        if (uri == null) {
            throw new IOException("Fail to insert the channel into the TV provider");
        }
        long channelId = ContentUris.parseId(uri);
        if (channel.hasLogo) {
            try (OutputStream out = resolver.openOutputStream(TvContract.buildChannelLogoUri(channelId))) {
                if (out == null || !channel.logo.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    throw new IOException("Failed to store the channel logo");
                }
            } catch (IOException | RuntimeException e) {
                resolver.delete(TvContract.buildChannelUri(channelId), null, null);
                throw new IOException("Failed to add logo, so channel (ID=" + channelId + ") was not created", e);
            }
        }
        return channelId;
    }
}
