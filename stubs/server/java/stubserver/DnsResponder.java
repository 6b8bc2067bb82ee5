/* Stand-in server part: a UDP DNS responder on 127.0.0.1 for the app's line check. It answers TXT
 * queries for the one name with a single string (the API base URL), NXDOMAIN for other names. */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

final class DnsResponder implements Runnable {
    private final DatagramSocket socket;
    private final String name;
    private final byte[] text;

    DnsResponder(int port, String name, String text) throws Exception {
        socket = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        this.name = name.toLowerCase();
        this.text = text.getBytes(StandardCharsets.UTF_8);
        Thread t = new Thread(this, "stub-dns");
        t.setDaemon(true);
        t.start();
    }

    int port() { return socket.getLocalPort(); }

    void stop() { socket.close(); }

    public void run() {
        byte[] buf = new byte[1500];
        while (!socket.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                socket.receive(in);
                byte[] out = answer(buf, in.getLength());
                if (out != null) socket.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
            } catch (Exception e) {
                if (!socket.isClosed()) e.printStackTrace();
            }
        }
    }

    /** Reply to a one-question query, or null for anything it cannot read. */
    byte[] answer(byte[] q, int len) {
        if (len < 12 || (q[2] & 0x80) != 0 || ((q[4] << 8) | (q[5] & 0xFF)) != 1) return null;
        StringBuilder qname = new StringBuilder();
        int p = 12;
        while (p < len && q[p] != 0) {
            int l = q[p] & 0xFF;
            if (l > 63 || p + 1 + l > len) return null;
            if (qname.length() > 0) qname.append('.');
            qname.append(new String(q, p + 1, l, StandardCharsets.US_ASCII));
            p += l + 1;
        }
        if (p + 5 > len) return null;
        int qtype = ((q[p + 1] & 0xFF) << 8) | (q[p + 2] & 0xFF);
        int end = p + 5;
        boolean known = qname.toString().toLowerCase().equals(name);
        boolean txt = known && (qtype == 16 || qtype == 255);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(q[0]);
        o.write(q[1]);
        o.write(0x84 | (q[2] & 0x79));                 // QR, opcode, AA, RD
        // Any name other than the configured one gets NXDOMAIN here instead of being looked up
        // elsewhere, as a full resolver would do.
        o.write(0x80 | (known ? 0 : 3));                // RA, NOERROR or NXDOMAIN
        o.writeBytes(new byte[]{0, 1, 0, (byte) (txt ? 1 : 0), 0, 0, 0, 0});
        o.write(q, 12, end - 12);
        if (txt) {
            int rdlen = text.length + 1;
            o.writeBytes(new byte[]{(byte) 0xC0, 12, 0, 16, 0, 1, 0, 0, 0, 60, (byte) (rdlen >> 8), (byte) rdlen, (byte) text.length});
            o.writeBytes(text);
        }
        return o.toByteArray();
    }
}
