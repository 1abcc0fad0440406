/*
 * Part of the stand-in for the app's backend server: the files it serves under /files/ (what
 * uploads stored, the text files data.json seeds, one-colour PNG pictures it builds itself for
 * /files/color/RRGGBB.png, and for each seeded course video /files/video/N.mp4 a placeholder MP4
 * of its cover's colour, longer than the course's free time, made with jcodec), the uploads and
 * the object storage that aliOssConfig names.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.jcodec.api.SequenceEncoder;
import org.jcodec.common.Codec;
import org.jcodec.common.Format;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Rational;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.function.IntBinaryOperator;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static stubserver.StubServer.*;

public class FileRoutes {

    private final Store store;

    FileRoutes(StubServer server) {
        store = server.store();
        server.route("/files/", this::serveFile);
        server.route("/api/uploadImg", this::uploadImg);
        server.route("/api/uploadVideo", this::uploadVideo);
        server.route("/v1/shopManager/uploadEnvir", this::uploadEnvir);
        server.route("/api/aliOssConfig", this::aliOssConfig);
    }

    private String keep(String dir, Request.Part p) {
        return store.putFile(dir, p.filename, p.contentType, p.bytes);
    }

    private static JSONObject src(String path) {
        JSONObject o = new JSONObject();
        o.put("src", path);
        return o;
    }

    /** uploadImg sends one part "file" (data {src}); uploadImg2 parts "file[]" (data [{src}]). */
    JSONObject uploadImg(Request req) {
        req.user();
        if (req.files.isEmpty()) throw refuse("请选择图片");
        if (req.files.size() == 1 && !req.files.get(0).name.endsWith("[]")) {
            return ok("上传成功", src(keep("img", req.files.get(0))));
        }
        JSONArray list = new JSONArray();
        for (Request.Part p : req.files) list.add(src(keep("img", p)));
        return ok("上传成功", list);
    }

    JSONObject uploadVideo(Request req) {
        req.user();
        if (req.files.isEmpty()) throw refuse("请选择视频");
        return ok("上传成功", src(keep("video", req.files.get(0))));
    }

    /** Its callers read {code: boolean, message, data: [{picSmallPath}]}, unlike every other path. */
    JSONObject uploadEnvir(Request req) {
        JSONObject out = new JSONObject(true);
        JSONArray list = new JSONArray();
        for (Request.Part p : req.files) {
            JSONObject pic = new JSONObject();
            pic.put("picSmallPath", keep("envir", p));
            list.add(pic);
        }
        out.put("code", !list.isEmpty());
        out.put("message", list.isEmpty() ? "请选择图片" : "上传成功");
        out.put("data", list);
        return out;
    }

    /**
     * The object storage is this server: an object is PUT to {host}/{dir}{name} and then served
     * there (GET). host is also {endpoint}/{bucket}, the path-style address of an IP endpoint.
     */
    JSONObject aliOssConfig(Request req) {
        JSONObject data = new JSONObject(true);
        data.put("endpoint", req.base());
        data.put("bucket", "files");
        data.put("dir", "oss/");
        data.put("host", req.url("/files"));
        return ok(data);
    }

    /**
     * GET /files/...: the stored bytes, or a built PNG for /files/color/RRGGBB.png and for a video
     * snapshot (?x-oss-process=video/snapshot..., which this server can't take from the video).
     * PUT /files/oss/...: an object for the object storage.
     */
    JSONObject serveFile(Request req) throws IOException {
        if ("PUT".equals(req.method) && req.path.startsWith("/files/oss/")) {
            store.putFile(req.path, req.exchange.getRequestHeaders().getFirst("Content-Type"), req.body);
            send(req.exchange, 200, new byte[0]);
            return null;
        }
        Store.StoredFile f = store.file(req.path);
        if (f == null && req.path.matches("/files/video/\\d+\\.mp4")) f = seededVideo(req.path);
        String query = req.exchange.getRequestURI().getQuery();
        if (f != null && query != null && query.contains("video/snapshot")) {
            f = new Store.StoredFile("image/png", png(0x455A64));
        }
        Integer colour = colour(req.path);
        if (f == null && colour != null) f = new Store.StoredFile("image/png", png(colour));
        if (f == null) {
            req.exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(req.exchange, 404, fail(404, "文件不存在").toJSONString().getBytes(StandardCharsets.UTF_8));
            return null;
        }
        req.exchange.getResponseHeaders().set("Content-Type", f.contentType);
        send(req.exchange, 200, "HEAD".equals(req.method) ? new byte[0] : f.bytes);
        return null;
    }

    /**
     * The placeholder of a seeded course video (made once, then kept): the colour of the video's
     * cover, twice the course's free time long and at least two minutes; null for no such video.
     */
    private Store.StoredFile seededVideo(String path) throws IOException {
        for (JSONObject c : store.table("courses")) {
            for (Object o : c.getJSONArray("videos")) {
                JSONObject v = (JSONObject) o;
                if (!path.equals(v.getString("src"))) continue;
                Integer rgb = colour(v.getString("cover"));
                store.putFile(path, "video/mp4", video(rgb != null ? rgb : 0x455A64, Math.max(120, 2 * c.getIntValue("free_time"))));
                return store.file(path);
            }
        }
        return null;
    }

    /** The colour that a /files/color/RRGGBB.png path names; null for any other path. */
    private static Integer colour(String path) {
        return path != null && path.matches("/files/color/[0-9A-Fa-f]{6}\\.png") ? Integer.valueOf(path.substring(13, 19), 16) : null;
    }

    /** An H.264 MP4 of one colour, 64x48 at one frame a second. */
    static byte[] video(int rgb, int seconds) throws IOException {
        ByteBufferSeekableByteChannel out = ByteBufferSeekableByteChannel.writeToByteBuffer(ByteBuffer.allocate(64 * 1024 + seconds * 1024));
        SequenceEncoder encoder = new SequenceEncoder(out, Rational.R(1, 1), Format.MOV, Codec.H264, null);
        Picture frame = Picture.create(64, 48, ColorSpace.RGB);
        byte[] pixels = frame.getPlaneData(0); // R, G, B less 128
        for (int i = 0; i < pixels.length; i += 3) {
            pixels[i] = (byte) ((rgb >> 16 & 0xff) - 128);
            pixels[i + 1] = (byte) ((rgb >> 8 & 0xff) - 128);
            pixels[i + 2] = (byte) ((rgb & 0xff) - 128);
        }
        for (int i = 0; i < seconds; i++) encoder.encodeNativeFrame(frame);
        encoder.finish();
        ByteBuffer contents = out.getContents();
        byte[] bytes = new byte[contents.remaining()];
        contents.get(bytes);
        return bytes;
    }

    /** A 120x120 PNG of one colour. */
    static byte[] png(int rgb) throws IOException {
        return png(120, (x, y) -> rgb);
    }

    /** A square PNG whose pixel (x, y) has the colour rgbAt gives. */
    static byte[] png(int side, IntBinaryOperator rgbAt) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < side; y++) {
            raw.write(0); // no filter
            for (int x = 0; x < side; x++) {
                int rgb = rgbAt.applyAsInt(x, y);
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
