// Stand-in for Media3's ExtractorsFactory. The stand-in player decodes nothing, so it creates no
// extractors; the type only lets a media source factory be built the way the app builds it.
package androidx.media3.extractor;

public interface ExtractorsFactory {
}
