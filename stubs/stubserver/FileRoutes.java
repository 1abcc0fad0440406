/*
 * Part of the stand-in for the app's backend server: the files it serves under /files/ (what
 * uploads stored, the text files data.json seeds, and one-colour PNG pictures it builds itself
 * for /files/color/RRGGBB.png), the uploads and the object storage that aliOssConfig names.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static stubserver.StubServer.*;

public class FileRoutes {

    private final Store store;

    FileRoutes(StubServer server) {
        store = server.store();
        server.route("/files/", this::serveFile);
    }

    /** GET /files/...: the stored bytes, or a built PNG for /files/color/RRGGBB.png. */
    JSONObject serveFile(Request req) throws IOException {
        Store.StoredFile f = store.file(req.path);
        if (f == null && req.path.matches("/files/color/[0-9A-Fa-f]{6}\\.png")) {
            f = new Store.StoredFile("image/png", png(Integer.parseInt(req.path.substring(13, 19), 16)));
        }
        if (f == null) {
            req.exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(req.exchange, 404, fail(404, "文件不存在").toJSONString().getBytes(StandardCharsets.UTF_8));
            return null;
        }
        req.exchange.getResponseHeaders().set("Content-Type", f.contentType);
        send(req.exchange, 200, "HEAD".equals(req.method) ? new byte[0] : f.bytes);
        return null;
    }

    /** A 120x120 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        int side = 120;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < side; y++) {
            raw.write(0); // no filter
            for (int x = 0; x < side; x++) {
                raw.write(rgb >> 16 & 0xff);
                raw.write(rgb >> 8 & 0xff);
                raw.write(rgb & 0xff);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            raw.writeTo(z);
        }
        ByteBuffer ihdr = ByteBuffer.allocate(13).putInt(side).putInt(side).put((byte) 8).put((byte) 2).put(new byte[3]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ihdr.array());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(data);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(data);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
