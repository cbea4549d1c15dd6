// Stand-in for Media3's PlaybackException: the error a player reports, with its cause (the app
// reads no error code, so none is kept).
package androidx.media3.common;

public class PlaybackException extends Exception {
    public PlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
