// Stand-in server for the outside services the app names: the tiny media it plays (live HLS, segments, mp4, images).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Media {
    static final String M3U8 = "application/vnd.apple.mpegurl";
    /** Segment length in seconds; a live playlist shows the WINDOW segments that end now. */
    static final int SEGMENT = 6;
    static final int WINDOW = 3;

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The media sequence number of the first segment of a live playlist fetched now. */
    static long firstSequence() {
        return now() / SEGMENT - WINDOW + 1;
    }

    /** A live media playlist; segment n is at prefix + n + ".ts". */
    static String playlist(String prefix) {
        long first = firstSequence();
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEGMENT
                + "\n#EXT-X-MEDIA-SEQUENCE:" + first + "\n");
        for (long n = first; n < first + WINDOW; n++) {
            b.append("#EXTINF:").append(SEGMENT).append(".0,\n").append(prefix).append(n).append(".ts\n");
        }
        return b.toString();
    }

    /** Two MPEG-TS null packets. */
    static byte[] ts() {
        byte[] b = new byte[2 * 188];
        java.util.Arrays.fill(b, (byte) 0xFF);
        for (int p = 0; p < b.length; p += 188) {
            b[p] = 0x47;
            b[p + 1] = 0x1F;
            b[p + 2] = (byte) 0xFF;
            b[p + 3] = 0x10;
        }
        return b;
    }

    /** Length of every film and episode, in seconds. */
    static final int FILM_SECONDS = 45 * 60;

    /** An ftyp box, a moov box with only its movie header (timescale 1000, FILM_SECONDS long) and an empty mdat box. */
    static byte[] mp4() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (DataOutputStream d = new DataOutputStream(out)) {
            d.writeInt(24);
            d.write("ftypisom".getBytes(StandardCharsets.US_ASCII));
            d.writeInt(0x200);
            d.write("isommp41".getBytes(StandardCharsets.US_ASCII));
            d.writeInt(8 + 108);
            d.write("moov".getBytes(StandardCharsets.US_ASCII));
            d.writeInt(108);
            d.write("mvhd".getBytes(StandardCharsets.US_ASCII));
            d.writeInt(0); // version 0, no flags
            d.writeInt(0); // creation time
            d.writeInt(0); // modification time
            d.writeInt(1000); // timescale
            d.writeInt(FILM_SECONDS * 1000); // duration
            d.writeInt(0x10000); // rate 1.0
            d.writeShort(0x100); // volume 1.0
            d.write(new byte[10]); // reserved
            for (int m : new int[] {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000}) d.writeInt(m); // unity matrix
            d.write(new byte[24]); // pre-defined
            d.writeInt(1); // next track id
            d.writeInt(8);
            d.write("mdat".getBytes(StandardCharsets.US_ASCII));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A 16x16 PNG of one colour taken from seed, so that different images look different. */
    static byte[] png(int seed) {
        int rgb = seed & 0x7F7F7F | 0x404040;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try {
            try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
                for (int y = 0; y < 16; y++) {
                    z.write(0);
                    for (int x = 0; x < 16; x++) {
                        z.write(rgb >> 16);
                        z.write(rgb >> 8);
                        z.write(rgb);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            chunk(d, "IHDR", new byte[] {0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            chunk(d, "IDAT", pixels.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }
}
