// Stand-in for Media3's HlsPlaylistParser: reads a master playlist (variants with BANDWIDTH,
// AVERAGE-BANDWIDTH, RESOLUTION, CODECS; audio and subtitle renditions with NAME, LANGUAGE, URI) or a
// media playlist (#EXT-X-MEDIA-SEQUENCE, #EXT-X-TARGETDURATION, #EXTINF segments, #EXT-X-ENDLIST).
// Variant and rendition URIs are resolved against the playlist's URI.
package androidx.media3.exoplayer.hls.playlist;

import android.net.Uri;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.common.ParserException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HlsPlaylistParser {
    private static final Pattern ATTRIBUTE = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]*\"|[^,]*)");

    public HlsPlaylist parse(Uri uri, InputStream inputStream) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8));
        List<String> lines = new ArrayList<>();
        for (String line; (line = reader.readLine()) != null; ) {
            line = line.trim();
            if (!line.isEmpty()) lines.add(line);
        }
        if (lines.isEmpty() || !lines.get(0).replace("\uFEFF", "").startsWith("#EXTM3U")) {
            throw ParserException.createForMalformedManifest("Input does not start with the #EXTM3U header.", null);
        }
        try {
            for (String line : lines) {
                if (line.startsWith("#EXT-X-STREAM-INF:") || line.startsWith("#EXT-X-MEDIA:")) {
                    return parseMultivariant(uri.toString(), lines);
                }
            }
            return parseMedia(lines);
        } catch (NumberFormatException e) {
            throw ParserException.createForMalformedManifest("Malformed playlist", e);
        }
    }

    private static HlsMultivariantPlaylist parseMultivariant(String base, List<String> lines) {
        List<HlsMultivariantPlaylist.Variant> variants = new ArrayList<>();
        List<HlsMultivariantPlaylist.Rendition> audios = new ArrayList<>();
        List<HlsMultivariantPlaylist.Rendition> subtitles = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            Map<String, String> a = attributes(line);
            if (line.startsWith("#EXT-X-STREAM-INF:") && i + 1 < lines.size() && !lines.get(i + 1).startsWith("#")) {
                String codecs = a.get("CODECS");
                Format.Builder format = new Format.Builder()
                    .setContainerMimeType(MimeTypes.APPLICATION_M3U8)
                    .setSampleMimeType(variantMimeType(codecs, a.containsKey("RESOLUTION")))
                    .setPeakBitrate(a.containsKey("BANDWIDTH") ? Integer.parseInt(a.get("BANDWIDTH")) : Format.NO_VALUE)
                    .setAverageBitrate(a.containsKey("AVERAGE-BANDWIDTH") ? Integer.parseInt(a.get("AVERAGE-BANDWIDTH")) : Format.NO_VALUE);
                String[] size = a.getOrDefault("RESOLUTION", "").split("x");
                if (size.length == 2) format.setWidth(Integer.parseInt(size[0])).setHeight(Integer.parseInt(size[1]));
                variants.add(new HlsMultivariantPlaylist.Variant(Uri.parse(resolve(base, lines.get(++i))), format.build()));
            } else if (line.startsWith("#EXT-X-MEDIA:")) {
                String type = a.get("TYPE");
                Uri url = a.containsKey("URI") ? Uri.parse(resolve(base, a.get("URI"))) : null;
                Format.Builder format = new Format.Builder().setLabel(a.get("NAME"))
                    .setLanguage(a.get("LANGUAGE")).setContainerMimeType(MimeTypes.APPLICATION_M3U8);
                // Every audio rendition is typed AAC, and any #EXT-X-MEDIA entry of another type,
                // such as CLOSED-CAPTIONS, is dropped. Media3's parser takes the audio type from
                // the CODECS of the variants that use the group and keeps closed-caption formats.
                if ("AUDIO".equals(type)) {
                    audios.add(new HlsMultivariantPlaylist.Rendition(url, format.setSampleMimeType(MimeTypes.AUDIO_AAC).build()));
                } else if ("SUBTITLES".equals(type)) {
                    subtitles.add(new HlsMultivariantPlaylist.Rendition(url, format.setSampleMimeType(MimeTypes.TEXT_VTT).build()));
                }
            }
        }
        return new HlsMultivariantPlaylist(variants, audios, subtitles);
    }

    /**
     * Only the media sequence, target duration, EXTINF durations and end tag are read. Segment
     * URIs are not kept, and tags that Media3's parser handles, such as #EXT-X-KEY, #EXT-X-MAP,
     * #EXT-X-BYTERANGE and #EXT-X-PROGRAM-DATE-TIME, are ignored here.
     */
    private static HlsMediaPlaylist parseMedia(List<String> lines) {
        List<HlsMediaPlaylist.Segment> segments = new ArrayList<>();
        long mediaSequence = 0;
        long targetDurationUs = 0;
        boolean hasEndTag = false;
        long startUs = 0;
        long segmentDurationUs = 0;
        for (String line : lines) {
            String value = line.substring(line.indexOf(':') + 1).trim();
            if (line.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                mediaSequence = Long.parseLong(value);
            } else if (line.startsWith("#EXT-X-TARGETDURATION:")) {
                targetDurationUs = (long) (Double.parseDouble(value) * 1_000_000);
            } else if (line.startsWith("#EXTINF:")) {
                int comma = value.indexOf(',');
                segmentDurationUs = (long) (Double.parseDouble((comma < 0 ? value : value.substring(0, comma)).trim()) * 1_000_000);
            } else if (line.startsWith("#EXT-X-ENDLIST")) {
                hasEndTag = true;
            } else if (!line.startsWith("#")) {
                segments.add(new HlsMediaPlaylist.Segment(segmentDurationUs, startUs));
                startUs += segmentDurationUs;
                segmentDurationUs = 0;
            }
        }
        return new HlsMediaPlaylist(mediaSequence, targetDurationUs, hasEndTag, segments);
    }

    private static Map<String, String> attributes(String line) {
        Map<String, String> attributes = new HashMap<>();
        int colon = line.indexOf(':');
        if (colon < 0) return attributes;
        Matcher m = ATTRIBUTE.matcher(line.substring(colon + 1));
        while (m.find()) {
            String value = m.group(2);
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) value = value.substring(1, value.length() - 1);
            attributes.put(m.group(1), value);
        }
        return attributes;
    }

    /**
     * Media3 stores the CODECS string on the variant format, but this stub drops it and picks one
     * sample type. The first of HEVC, AV1 or AVC found wins. Codecs naming none of these give AAC
     * when there is no RESOLUTION, and anything else gives H.264.
     */
    private static String variantMimeType(String codecs, boolean hasResolution) {
        if (codecs != null) {
            for (String codec : codecs.toLowerCase(Locale.ROOT).split(",")) {
                codec = codec.trim();
                if (codec.startsWith("hvc1") || codec.startsWith("hev1")) return MimeTypes.VIDEO_H265;
                if (codec.startsWith("av01")) return MimeTypes.VIDEO_AV1;
                if (codec.startsWith("avc")) return MimeTypes.VIDEO_H264;
            }
            if (!hasResolution) return MimeTypes.AUDIO_AAC;
        }
        return MimeTypes.VIDEO_H264;
    }

    private static String resolve(String base, String reference) {
        try {
            return new URL(new URL(base), reference).toString();
        } catch (MalformedURLException e) {
            return reference;
        }
    }
}
