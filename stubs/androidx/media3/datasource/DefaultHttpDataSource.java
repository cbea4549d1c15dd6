// Stand-in for Media3's DefaultHttpDataSource: an HttpURLConnection with the factory's user agent,
// timeouts and request properties; follows redirects itself (cross-protocol only when allowed).
package androidx.media3.datasource;

import android.net.Uri;

import androidx.media3.common.C;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class DefaultHttpDataSource implements DataSource {
    private static final int MAX_REDIRECTS = 20;

    public static final class Factory implements DataSource.Factory {
        private Map<String, String> defaultRequestProperties = Collections.emptyMap();
        private String userAgent;
        private int connectTimeoutMs = 8000;
        private int readTimeoutMs = 8000;
        private boolean allowCrossProtocolRedirects;

        /** Replaces all default request properties. */
        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            this.defaultRequestProperties = new HashMap<>(defaultRequestProperties);
            return this;
        }

        public Factory setUserAgent(String userAgent) { this.userAgent = userAgent; return this; }
        public Factory setConnectTimeoutMs(int connectTimeoutMs) { this.connectTimeoutMs = connectTimeoutMs; return this; }
        public Factory setReadTimeoutMs(int readTimeoutMs) { this.readTimeoutMs = readTimeoutMs; return this; }
        public Factory setAllowCrossProtocolRedirects(boolean allow) { this.allowCrossProtocolRedirects = allow; return this; }

        @Override
        public DefaultHttpDataSource createDataSource() {
            return new DefaultHttpDataSource(this, defaultRequestProperties);
        }
    }

    private final String userAgent;
    private final int connectTimeoutMs;
    private final int readTimeoutMs;
    private final boolean allowCrossProtocolRedirects;
    private final Map<String, String> requestProperties;
    private HttpURLConnection connection;
    private InputStream inputStream;
    private Uri uri;

    private DefaultHttpDataSource(Factory factory, Map<String, String> requestProperties) {
        userAgent = factory.userAgent;
        connectTimeoutMs = factory.connectTimeoutMs;
        readTimeoutMs = factory.readTimeoutMs;
        allowCrossProtocolRedirects = factory.allowCrossProtocolRedirects;
        this.requestProperties = requestProperties;
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        URL url = new URL(dataSpec.uri.toString());
        for (int redirects = 0; ; redirects++) {
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setConnectTimeout(connectTimeoutMs);
            c.setReadTimeout(readTimeoutMs);
            c.setInstanceFollowRedirects(false);
            for (Map.Entry<String, String> e : requestProperties.entrySet()) c.setRequestProperty(e.getKey(), e.getValue());
            if (userAgent != null) c.setRequestProperty("User-Agent", userAgent);
            c.setRequestProperty("Accept-Encoding", "identity");
            int code;
            try {
                code = c.getResponseCode();
            } catch (IOException e) {
                c.disconnect();
                throw new IOException("Unable to connect", e);
            }
            // After 20 redirects, a further redirect status falls through to the check below and
            // fails as a bad response code; Media3 throws NoRouteToHostException for too many
            // redirects.
            if ((code >= 300 && code <= 303 || code == 307 || code == 308) && redirects < MAX_REDIRECTS) {
                String location = c.getHeaderField("Location");
                c.disconnect();
                URL next = location == null ? null : new URL(url, location);
                // Any target protocol passes when cross-protocol redirects are allowed; Media3
                // also refuses a redirect to anything other than http or https.
                if (next == null || (!next.getProtocol().equals(url.getProtocol()) && !allowCrossProtocolRedirects)) {
                    throw new IOException(next == null ? "Null location redirect" : "Disallowed cross-protocol redirect");
                }
                url = next;
                continue;
            }
            if (code < 200 || code > 299) {
                c.disconnect();
                // A plain IOException; Media3 throws InvalidResponseCodeException carrying the
                // status, headers and body.
                throw new IOException("Response code: " + code);
            }
            connection = c;
            uri = Uri.parse(url.toString());
            inputStream = c.getInputStream();
            // Only Content-Length is read; Media3 also derives the length from Content-Range.
            long length = c.getContentLengthLong();
            return length >= 0 ? length : C.LENGTH_UNSET;
        }
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = inputStream.read(buffer, offset, length);
        return read < 0 ? C.RESULT_END_OF_INPUT : read;
    }

    @Override
    public void close() throws IOException {
        try {
            if (inputStream != null) inputStream.close();
        } finally {
            inputStream = null;
            if (connection != null) connection.disconnect();
            connection = null;
            uri = null;
        }
    }
}
