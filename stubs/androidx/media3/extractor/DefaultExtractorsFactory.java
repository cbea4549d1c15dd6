// Stand-in for Media3's DefaultExtractorsFactory (no extractors: the stand-in player decodes nothing).
package androidx.media3.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
