// Stand-in for Media3's DefaultMediaSourceFactory: its media sources open the item's URI through the
// data source factory. Content starting with #EXTM3U is read as HLS (master playlist variants and
// renditions become track groups, the first variant's media playlist is loaded for the manifest);
// anything else counts as a progressive stream once a first byte arrives, whose duration an MP4 movie
// header (moov/mvhd) near the start gives, else unknown. Side-loaded subtitles
// become text track groups. Nothing is decoded.
package androidx.media3.exoplayer.source;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;
import androidx.media3.common.Timeline;
import androidx.media3.common.TrackGroup;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.hls.HlsManifest;
import androidx.media3.exoplayer.hls.playlist.HlsMediaPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsMultivariantPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylist;
import androidx.media3.exoplayer.hls.playlist.HlsPlaylistParser;
import androidx.media3.extractor.ExtractorsFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class DefaultMediaSourceFactory implements MediaSource.Factory {
    private static final int MAX_PLAYLIST_BYTES = 4 << 20;
    /** How much of a progressive stream is read for its MP4 movie header. */
    private static final int MAX_HEADER_BYTES = 64 << 10;

    private final DataSource.Factory dataSourceFactory;

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory) {
        // The extractors factory is ignored. Media3 uses it to read progressive media, while here
        // only an MP4 movie header is looked at.
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public MediaSource createMediaSource(MediaItem mediaItem) {
        return new UriSource(mediaItem, dataSourceFactory);
    }

    private static final class UriSource implements MediaSource {
        private final MediaItem mediaItem;
        private final DataSource.Factory dataSourceFactory;

        UriSource(MediaItem mediaItem, DataSource.Factory dataSourceFactory) {
            this.mediaItem = mediaItem;
            this.dataSourceFactory = dataSourceFactory;
        }

        @Override
        public List<TrackGroup> load(Timeline.Window window) throws IOException {
            List<TrackGroup> groups = new ArrayList<>();
            DataSource source = dataSourceFactory.createDataSource();
            try {
                long length = source.open(new DataSpec(mediaItem.localConfiguration.uri));
                // Room for a UTF-8 byte order mark (3 bytes) before "#EXTM3U".
                byte[] head = readUpTo(source, 10);
                if (head.length == 0) throw ParserException.createForUnsupportedContainerFeature("The stream is empty");
                // HLS is chosen by sniffing the first bytes. Media3's factory instead infers the
                // content type from the item's URI or MIME type.
                boolean hls = new String(head, StandardCharsets.UTF_8).replace("\uFEFF", "").startsWith("#EXTM3U");
                byte[] rest = readUpTo(source, hls ? MAX_PLAYLIST_BYTES : MAX_HEADER_BYTES);
                byte[] all = new byte[head.length + rest.length];
                System.arraycopy(head, 0, all, 0, head.length);
                System.arraycopy(rest, 0, all, head.length, rest.length);
                if (hls) {
                    loadHls(parse(source.getUri(), all), window, groups);
                } else {
                    // Seekability here depends only on whether the data source reported a length.
                    // In Media3 it comes from the extractor's seek map.
                    window.set(null, length != C.LENGTH_UNSET, false, null, 0, mp4DurationUs(all));
                }
            } finally {
                source.close();
            }
            for (MediaItem.SubtitleConfiguration subtitle : mediaItem.localConfiguration.subtitleConfigurations) {
                groups.add(new TrackGroup(new Format.Builder().setSampleMimeType(subtitle.mimeType)
                    .setLanguage(subtitle.language).setLabel(subtitle.label).build()));
            }
            return groups;
        }

        private void loadHls(HlsPlaylist playlist, Timeline.Window window, List<TrackGroup> groups) throws IOException {
            HlsMediaPlaylist media;
            if (playlist instanceof HlsMediaPlaylist) {
                media = (HlsMediaPlaylist) playlist;
            } else {
                HlsMultivariantPlaylist multivariant = (HlsMultivariantPlaylist) playlist;
                List<Format> video = new ArrayList<>();
                for (HlsMultivariantPlaylist.Variant variant : multivariant.variants) {
                    if (MimeTypes.getTrackType(variant.format.sampleMimeType) == C.TRACK_TYPE_VIDEO) video.add(variant.format);
                }
                if (!video.isEmpty()) groups.add(new TrackGroup(video.toArray(new Format[0])));
                for (HlsMultivariantPlaylist.Rendition rendition : multivariant.audios) groups.add(new TrackGroup(rendition.format));
                for (HlsMultivariantPlaylist.Rendition rendition : multivariant.subtitles) groups.add(new TrackGroup(rendition.format));
                Uri first = !multivariant.variants.isEmpty() ? multivariant.variants.get(0).url
                    : !multivariant.audios.isEmpty() ? multivariant.audios.get(0).url : null;
                if (first == null) throw ParserException.createForMalformedManifest("No variant in the multivariant playlist", null);
                HlsPlaylist loaded = parse(first, read(first));
                if (!(loaded instanceof HlsMediaPlaylist)) throw ParserException.createForMalformedManifest("Variant is not a media playlist", null);
                media = (HlsMediaPlaylist) loaded;
            }
            boolean live = !media.hasEndTag;
            MediaItem.LiveConfiguration liveConfiguration = live ? mediaItem.liveConfiguration : null;
            long defaultPositionUs = 0;
            if (live) {
                long targetOffsetUs = mediaItem.liveConfiguration.targetOffsetMs != C.TIME_UNSET
                    ? mediaItem.liveConfiguration.targetOffsetMs * 1000 : 3 * media.targetDurationUs;
                defaultPositionUs = Math.max(0, media.durationUs - targetOffsetUs);
            }
            window.set(new HlsManifest(media), !media.segments.isEmpty(), live, liveConfiguration,
                defaultPositionUs, media.durationUs);
        }

        private byte[] read(Uri uri) throws IOException {
            DataSource source = dataSourceFactory.createDataSource();
            try {
                source.open(new DataSpec(uri));
                return readUpTo(source, MAX_PLAYLIST_BYTES);
            } finally {
                source.close();
            }
        }

        private static HlsPlaylist parse(Uri uri, byte[] data) throws IOException {
            return new HlsPlaylistParser().parse(uri, new ByteArrayInputStream(data));
        }

        /** The duration in the movie header (moov/mvhd) of MP4 data, or C.TIME_UNSET. */
        private static long mp4DurationUs(byte[] data) {
            ByteBuffer b = ByteBuffer.wrap(data);
            int end = data.length;
            while (b.position() + 8 <= end) {
                int start = b.position();
                long size = b.getInt() & 0xFFFFFFFFL;
                int type = b.getInt();
                if (size == 1 && b.remaining() >= 8) size = b.getLong();
                else if (size == 0) size = end - start;
                if (size < 8) return C.TIME_UNSET;
                if (type == 0x6D6F6F76) { // moov: look among its boxes
                    end = (int) Math.min(end, start + size);
                    continue;
                }
                if (type == 0x6D766864 && b.remaining() >= 32) { // mvhd
                    int version = b.get();
                    b.position(b.position() + 3 + (version == 1 ? 16 : 8));
                    long timescale = b.getInt() & 0xFFFFFFFFL;
                    long duration = version == 1 ? b.getLong() : b.getInt() & 0xFFFFFFFFL;
                    boolean unknown = duration == (version == 1 ? -1L : 0xFFFFFFFFL);
                    return timescale == 0 || unknown ? C.TIME_UNSET : duration * 1_000_000L / timescale;
                }
                if (start + size > end) return C.TIME_UNSET;
                b.position((int) (start + size));
            }
            return C.TIME_UNSET;
        }

        private static byte[] readUpTo(DataSource source, int max) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (out.size() < max) {
                int read = source.read(buffer, 0, Math.min(buffer.length, max - out.size()));
                if (read == C.RESULT_END_OF_INPUT) break;
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        }
    }
}
