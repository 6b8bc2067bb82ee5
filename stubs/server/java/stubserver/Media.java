/* Stand-in server part: makes the bytes it serves. Solid-colour PNGs, the share QR code (ZXing
 * core), and a short H.264 clip (I_PCM frames, no encoder needed) as an MP4 file and as HLS
 * MPEG-TS segments. */
package stubserver;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.imageio.ImageIO;

final class Media {
    static final int W = 32, H = 32, FPS = 2, SEG_SECONDS = 4, SEGMENTS = 3;
    static final int CLIP_SECONDS = SEG_SECONDS * SEGMENTS;

    static byte[] png(int w, int h, int rgb) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
        return write(img);
    }

    static byte[] qr(String text, int size) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++)
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        return write(img);
    }

    private static byte[] write(BufferedImage img) {
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(img, "png", o);
            return o.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A zip with one entry, served as the update package. */
    static byte[] apk(String version) throws Exception {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(o)) {
            // Unlike a real APK, this zip has no manifest, code or signature, so Android's package
            // installer cannot install it.
            z.putNextEntry(new ZipEntry("version.txt"));
            z.write(version.getBytes(StandardCharsets.UTF_8));
        }
        return o.toByteArray();
    }

    // ---- H.264 -------------------------------------------------------------------------------

    private static final class Bits {
        final ByteArrayOutputStream o = new ByteArrayOutputStream();
        int cur, n;

        Bits u(int bits, int v) {
            for (int i = bits - 1; i >= 0; i--) {
                cur = (cur << 1) | ((v >> i) & 1);
                if (++n == 8) { o.write(cur); cur = 0; n = 0; }
            }
            return this;
        }

        Bits ue(int v) {
            int x = v + 1, len = 32 - Integer.numberOfLeadingZeros(x);
            return u(len - 1, 0).u(len, x);
        }

        Bits align() { while (n != 0) u(1, 0); return this; }

        byte[] trailing() { u(1, 1); align(); return o.toByteArray(); }
    }

    /** NAL unit: header byte, then the RBSP with emulation prevention bytes. */
    private static byte[] nal(int header, byte[] rbsp) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(header);
        int zeros = 0;
        for (byte b : rbsp) {
            if (zeros >= 2 && (b & 0xFF) <= 3) { o.write(3); zeros = 0; }
            o.write(b);
            zeros = b == 0 ? zeros + 1 : 0;
        }
        return o.toByteArray();
    }

    static final byte[] SPS = nal(0x67, new Bits().u(8, 66).u(8, 0xC0).u(8, 10).ue(0).ue(0).ue(2).ue(1).u(1, 0)
            .ue(W / 16 - 1).ue(H / 16 - 1).u(1, 1).u(1, 1).u(1, 0).u(1, 0).trailing());
    static final byte[] PPS = nal(0x68, new Bits().ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0)
            .ue(0).ue(0).ue(0).u(1, 1).u(1, 0).u(1, 0).trailing());

    /** One IDR picture of I_PCM macroblocks; the brightness steps with the frame number. */
    static byte[] frame(int i) {
        Bits b = new Bits().ue(0).ue(7).ue(0).u(4, 0).ue(i % 2).u(1, 0).u(1, 0).ue(0).ue(1);
        int luma = 40 + (i * 12) % 180;
        for (int mb = 0; mb < (W / 16) * (H / 16); mb++) {
            b.ue(25).align();
            for (int k = 0; k < 256; k++) b.u(8, luma);
            for (int k = 0; k < 64; k++) b.u(8, 90);
            for (int k = 0; k < 64; k++) b.u(8, 200);
        }
        return nal(0x65, b.trailing());
    }

    // ---- containers --------------------------------------------------------------------------

    static byte[] cat(Object... xs) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        for (Object x : xs) {
            if (x instanceof Integer) { int v = (Integer) x; o.write(v >>> 24); o.write(v >>> 16); o.write(v >>> 8); o.write(v); }
            else if (x instanceof Short) { int v = (Short) x; o.write(v >>> 8); o.write(v); }
            else if (x instanceof Byte) o.write((Byte) x);
            else if (x instanceof String) o.writeBytes(((String) x).getBytes(StandardCharsets.ISO_8859_1));
            else if (x instanceof int[]) for (int v : (int[]) x) o.writeBytes(cat(v));
            else o.writeBytes((byte[]) x);
        }
        return o.toByteArray();
    }

    private static byte[] box(String type, Object... xs) {
        byte[] c = cat(xs);
        return cat(c.length + 8, type, c);
    }

    private static final int[] MATRIX = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};

    static byte[] mp4() {
        int n = CLIP_SECONDS * FPS, dur = CLIP_SECONDS * 1000;
        int[] sizes = new int[n];
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        for (int i = 0; i < n; i++) {
            byte[] f = frame(i);
            sizes[i] = f.length + 4;
            data.writeBytes(cat(f.length, f));
        }
        byte[] ftyp = box("ftyp", "isom", 0x200, "isomiso2avc1mp41");
        byte[] moov = moov(n, dur, sizes, 0);
        moov = moov(n, dur, sizes, ftyp.length + moov.length + 8);
        return cat(ftyp, moov, box("mdat", data.toByteArray()));
    }

    private static byte[] moov(int n, int dur, int[] sizes, int offset) {
        byte[] avcc = box("avcC", (byte) 1, (byte) 66, (byte) 0xC0, (byte) 10, (byte) 0xFF, (byte) 0xE1,
                (short) SPS.length, SPS, (byte) 1, (short) PPS.length, PPS);
        byte[] avc1 = box("avc1", new byte[6], (short) 1, new byte[16], (short) W, (short) H, 0x480000, 0x480000, 0,
                (short) 1, new byte[32], (short) 0x18, (short) -1, avcc);
        byte[] stbl = box("stbl", box("stsd", 0, 1, avc1), box("stts", 0, 1, n, 1000 / FPS), box("stsc", 0, 1, 1, n, 1),
                box("stsz", 0, 0, n, sizes), box("stco", 0, 1, offset));
        byte[] minf = box("minf", box("vmhd", 1, 0, 0), box("dinf", box("dref", 0, 1, box("url ", 1))), stbl);
        byte[] mdia = box("mdia", box("mdhd", 0, 0, 0, 1000, dur, (short) 0x55C4, (short) 0),
                box("hdlr", 0, 0, "vide", 0, 0, 0, "VideoHandler\0"), minf);
        byte[] tkhd = box("tkhd", 3, 0, 0, 1, 0, dur, 0, 0, 0, 0, MATRIX, W << 16, H << 16);
        byte[] mvhd = box("mvhd", 0, 0, 0, 1000, dur, 0x10000, (short) 0x100, (short) 0, 0, 0, MATRIX, new byte[24], 2);
        return box("moov", mvhd, box("trak", tkhd, mdia));
    }

    static String m3u8() {
        StringBuilder s = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:" + SEG_SECONDS
                + "\n#EXT-X-MEDIA-SEQUENCE:0\n");
        for (int i = 0; i < SEGMENTS; i++) s.append("#EXTINF:").append(SEG_SECONDS).append(".0,\nseg").append(i).append(".ts\n");
        return s.append("#EXT-X-ENDLIST\n").toString();
    }

    /** Segment k of the clip: PAT, PMT, then one PES per frame on PID 0x100. */
    static byte[] ts(int k) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] pat = cat((byte) 0, (short) (0xB000 | 13), (short) 1, (byte) 0xC1, (byte) 0, (byte) 0, (short) 1, (short) 0xF000);
        byte[] pmt = cat((byte) 2, (short) (0xB000 | 18), (short) 1, (byte) 0xC1, (byte) 0, (byte) 0, (short) 0xE100,
                (short) 0xF000, (byte) 0x1B, (short) 0xE100, (short) 0xF000);
        psi(o, 0, pat);
        psi(o, 0x1000, pmt);
        int cc = 0;
        for (int i = k * SEG_SECONDS * FPS; i < (k + 1) * SEG_SECONDS * FPS; i++) {
            long pts = 90000L + 90000L * i / FPS;
            byte[] start = {0, 0, 0, 1};
            byte[] es = cat(start, new byte[]{9, (byte) 0xF0}, start, SPS, start, PPS, start, frame(i));
            byte[] pes = cat(0x1E0, (short) 0, (byte) 0x80, (byte) 0x80, (byte) 5, stamp(pts), es);
            for (int pos = 0; pos < pes.length; cc++) {
                boolean first = pos == 0;
                int n = Math.min(184 - (first ? 8 : 0), pes.length - pos), af = 184 - n;
                o.writeBytes(new byte[]{0x47, (byte) (first ? 0x41 : 0x01), 0, (byte) ((af > 0 ? 0x30 : 0x10) | (cc & 15))});
                if (af > 0) o.write(af - 1);
                if (af > 1) o.write(first ? 0x50 : 0);
                if (first) { long b = pts - 9000; o.writeBytes(new byte[]{(byte) (b >> 25), (byte) (b >> 17), (byte) (b >> 9), (byte) (b >> 1), (byte) (((b & 1) << 7) | 0x7E), 0}); }
                for (int f = first ? 8 : Math.min(af, 2); f < af; f++) o.write(0xFF);
                o.write(pes, pos, n);
                pos += n;
            }
        }
        return o.toByteArray();
    }

    private static byte[] stamp(long pts) {
        return new byte[]{(byte) (0x21 | ((pts >> 29) & 0x0E)), (byte) (pts >> 22), (byte) (((pts >> 14) & 0xFE) | 1),
                (byte) (pts >> 7), (byte) (((pts << 1) & 0xFE) | 1)};
    }

    private static void psi(ByteArrayOutputStream o, int pid, byte[] section) {
        byte[] p = new byte[188];
        java.util.Arrays.fill(p, (byte) 0xFF);
        byte[] head = cat(new byte[]{0x47, (byte) (0x40 | (pid >> 8)), (byte) pid, 0x10, 0}, section, crc(section));
        System.arraycopy(head, 0, p, 0, head.length);
        o.writeBytes(p);
    }

    private static int crc(byte[] d) {
        int c = 0xFFFFFFFF;
        for (byte b : d) {
            c ^= (b & 0xFF) << 24;
            for (int i = 0; i < 8; i++) c = c < 0 ? (c << 1) ^ 0x04C11DB7 : c << 1;
        }
        return c;
    }
}
