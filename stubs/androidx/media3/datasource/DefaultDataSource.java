// Stand-in for Media3's DefaultDataSource: file paths and file: URIs are read locally; every other URI
// (http, https) goes to the base data source.
package androidx.media3.datasource;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.C;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSource implements DataSource {
    public static final class Factory implements DataSource.Factory {
        private final DataSource.Factory baseDataSourceFactory;

        public Factory(Context context, DataSource.Factory baseDataSourceFactory) {
            this.baseDataSourceFactory = baseDataSourceFactory;
        }

        @Override
        public DefaultDataSource createDataSource() {
            return new DefaultDataSource(baseDataSourceFactory.createDataSource());
        }
    }

    private final DataSource baseDataSource;
    private DataSource current;
    private InputStream local;
    private Uri uri;

    private DefaultDataSource(DataSource baseDataSource) {
        this.baseDataSource = baseDataSource;
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        String scheme = dataSpec.uri.getScheme();
        // Media3 hands asset:, content:, data: and raw-resource URIs to their own sources; here
        // any scheme other than file, including those, goes to the base source.
        if (scheme != null && !scheme.equals("file")) {
            current = baseDataSource;
            return current.open(dataSpec);
        }
        File file = new File(dataSpec.uri.getPath());
        local = new FileInputStream(file);
        uri = dataSpec.uri;
        return file.length();
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (current != null) return current.read(buffer, offset, length);
        int read = local.read(buffer, offset, length);
        return read < 0 ? C.RESULT_END_OF_INPUT : read;
    }

    @Override
    public Uri getUri() {
        return current != null ? current.getUri() : uri;
    }

    @Override
    public void close() throws IOException {
        try {
            if (current != null) current.close();
            if (local != null) local.close();
        } finally {
            current = null;
            local = null;
            uri = null;
        }
    }
}
