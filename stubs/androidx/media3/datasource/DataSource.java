// Stand-in for Media3's DataSource: opens a URI and reads its bytes.
package androidx.media3.datasource;

import android.net.Uri;

import java.io.IOException;

public interface DataSource {
    interface Factory {
        DataSource createDataSource();
    }

    /** Opens the source; returns the length in bytes, or C.LENGTH_UNSET when unknown. */
    long open(DataSpec dataSpec) throws IOException;

    /** Reads up to length bytes; returns C.RESULT_END_OF_INPUT at the end. */
    int read(byte[] buffer, int offset, int length) throws IOException;

    /** The URI read from after redirects, or null when not open. */
    Uri getUri();

    void close() throws IOException;
}
