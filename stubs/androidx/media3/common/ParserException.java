// Stand-in for Media3's ParserException: malformed or unsupported media data.
package androidx.media3.common;

import java.io.IOException;

/**
 * Unlike Media3, records no malformed-content flag or data type.
 */
public class ParserException extends IOException {
    private ParserException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ParserException createForMalformedManifest(String message, Throwable cause) {
        return new ParserException(message, cause);
    }

    public static ParserException createForUnsupportedContainerFeature(String message) {
        return new ParserException(message, null);
    }
}
