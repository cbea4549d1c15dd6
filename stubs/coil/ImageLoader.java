// Stand-in for Coil 2's ImageLoader, which no registry here serves. enqueue shows the request's
// placeholder, reads the image bytes on a background thread (http(s) URL through HttpURLConnection,
// file path, File or Uri), decodes them with BitmapFactory and sets the bitmap on the target
// ImageView on the main thread; when that fails the error drawable is shown, if the request has
// one. Decoded bitmaps are kept in a small memory cache, and a newer request for the same view
// wins over an older one.
package coil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import coil.request.ImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {
    final Context context;
    private final ExecutorService executor = Executors.newFixedThreadPool(4, task -> {
        Thread thread = new Thread(task, "coil");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<ImageView, ImageRequest> current = new WeakHashMap<>();
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(16 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };

    ImageLoader(Context context) {
        this.context = context;
    }

    public void enqueue(ImageRequest request) {
        ImageView view = request.target;
        String key = String.valueOf(request.data);
        Bitmap cached = request.data == null ? null : cache.get(key);
        if (cached != null) {
            current.remove(view);
            view.setImageBitmap(cached);
            return;
        }
        current.put(view, request);
        if (request.placeholder != 0) {
            view.setImageResource(request.placeholder);
        }
        if (request.data == null) {
            show(request, null);
            return;
        }
        executor.execute(() -> {
            Bitmap bitmap = null;
            try (InputStream in = open(request.data)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | RuntimeException e) {
                // Shown as the error drawable below.
            }
            if (bitmap != null) {
                cache.put(key, bitmap);
            }
            Bitmap result = bitmap;
            main.post(() -> show(request, result));
        });
    }

    private void show(ImageRequest request, Bitmap bitmap) {
        ImageView view = request.target;
        if (current.get(view) != request) {
            return;
        }
        current.remove(view);
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (request.error != 0) {
            view.setImageResource(request.error);
        }
    }

    private InputStream open(Object data) throws IOException {
        if (data instanceof File) {
            return new FileInputStream((File) data);
        }
        Uri uri = data instanceof Uri ? (Uri) data : Uri.parse(data.toString());
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals("file")) {
            return new FileInputStream(uri.getPath());
        }
        if (scheme.equals("http") || scheme.equals("https")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            return connection.getInputStream();
        }
        return context.getContentResolver().openInputStream(uri);
    }
}
