// Stand-in for the app's backend, which can't be had: a small HTTP server (the JDK's HttpServer)
// that answers every call of TestGroupInterface and UserInfoInterface from a JSON data file,
// computing each answer from that data and the request. Usage: StubServer DATA_FILE [PORT].
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class StubServer {
    private static final long DAY = 24L * 3600 * 1000;
    private final JsonObject data;
    private final File dir;
    private final Map<String, byte[]> portraits = new HashMap<>();

    public StubServer(File dataFile) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        dir = dataFile.getAbsoluteFile().getParentFile();
    }

    public static void main(String[] args) throws IOException {
        start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8087);
        System.out.println("stand-in server on port " + (args.length > 1 ? args[1] : "8087"));
    }

    public static HttpServer start(File dataFile, int port) throws IOException {
        StubServer stub = new StubServer(dataFile);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                stub.handle(exchange);
            } catch (RuntimeException e) {
                e.printStackTrace();
                stub.send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        if (path.startsWith("video/")) {
            sendFile(exchange, new File(dir, path.substring(6)));
            return;
        }
        JsonObject reply = new JsonObject();
        JsonObject user = q.containsKey("token") && data.getAsJsonObject("users").has(q.get("token"))
                ? data.getAsJsonObject("users").getAsJsonObject(q.get("token")) : null;
        if (user == null) {
            reply.addProperty("code", "10001");
            reply.addProperty("errMsg", "登录已失效，请重新登录");
        } else {
            JsonElement answer = answer(path, q, user, exchange);
            // Only the face check refuses (null): the photo does not match the portrait.
            reply.addProperty("code", answer == null ? "20001" : "00000");
            reply.addProperty("errMsg", answer == null ? "人脸比对失败，请本人重新拍照" : null);
            reply.add("data", answer);
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private JsonElement answer(String path, Map<String, String> q, JsonObject user, HttpExchange exchange) throws IOException {
        String token = q.get("token");
        switch (path) {
            case "learn/navigation":
                return wrap("data", data.getAsJsonArray("categories"));
            case "course/list":
            case "course/listAll": {
                int cateId = path.equals("course/list") ? Integer.parseInt(q.get("cateId")) : -1;
                boolean ended = "1".equals(q.get("isTimeEnd"));
                JsonArray courses = filter(user.getAsJsonArray("courses"), c ->
                        (cateId < 0 || c.get("cateId").getAsInt() == cateId) && ended == (endTime(c) < System.currentTimeMillis()));
                return wrap("userCourses", page(courses, q));
            }
            case "quesLib/list": {
                boolean ended = "1".equals(q.get("isTimeEnd"));
                JsonArray libs = new JsonArray();
                for (JsonElement e : user.getAsJsonArray("quesLibs")) {
                    JsonObject lib = e.getAsJsonObject().deepCopy();
                    long end = endTime(lib);
                    lib.addProperty("end_time", end);
                    lib.addProperty("RemainingTime", (end - System.currentTimeMillis()) / (double) DAY);
                    if (ended == (end < System.currentTimeMillis())) libs.add(lib);
                }
                JsonObject qLibs = new JsonObject();
                int pageNo = Integer.parseInt(q.getOrDefault("pageNo", "1"));
                int pageSize = Integer.parseInt(q.getOrDefault("pageSize", "10"));
                int totalPage = (libs.size() + pageSize - 1) / pageSize;
                qLibs.addProperty("currentPage", pageNo);
                qLibs.add("data", page(libs, q));
                qLibs.addProperty("isFirstPage", pageNo == 1);
                qLibs.addProperty("isLastPage", pageNo >= totalPage);
                qLibs.addProperty("pageSize", pageSize);
                qLibs.addProperty("totalPage", totalPage);
                qLibs.addProperty("totalRecord", libs.size());
                return wrap("qLibs", qLibs);
            }
            case "quesLib/questions":
            case "exam/questions":
                return wrap("quesData", questions(q.get("quesLibId"), x -> true));
            case "quesLib/errors": {
                JsonElement wrong = user.getAsJsonObject("wrongQuestions").get(q.get("quesLibId"));
                JsonArray ids = wrong == null ? new JsonArray() : wrong.getAsJsonArray();
                return wrap("quesData", questions(q.get("quesLibId"), x -> ids.contains(x.get("id"))));
            }
            case "quesLib/search": {
                String[] words = q.getOrDefault("words", "").trim().split("\\s+");
                return wrap("quesData", questions(q.get("quesLibId"), x -> {
                    for (String word : words) {
                        if (!x.get("content").getAsString().contains(word)) return false;
                    }
                    return true;
                }));
            }
            case "exam/results":
                return user.getAsJsonArray("examResults");
            case "course/videos": {
                JsonArray videos = new JsonArray();
                String host = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/video/";
                for (JsonElement e : data.getAsJsonArray("videos")) {
                    JsonObject video = e.getAsJsonObject().deepCopy();
                    if (video.remove("courseIds").getAsJsonArray().contains(new JsonPrimitive(Integer.parseInt(q.get("courseId"))))) {
                        video.addProperty("videoUrl", host + video.remove("file").getAsString());
                        videos.add(video);
                    }
                }
                return videos;
            }
            case "user/needFaceVerify": {
                JsonObject course = find(user.getAsJsonArray("courses"), "userCourseId", q.get("userCourseId"));
                JsonObject result = new JsonObject();
                result.addProperty("isFaceVerify", course != null && course.get("isFaceVerify").getAsBoolean());
                result.addProperty("facePath", portrait(token, user) == null ? null : "portrait/" + token + ".jpg");
                return result;
            }
            case "user/portrait":
                portraits.put(token, exchange.getRequestBody().readAllBytes());
                return new JsonPrimitive("portrait/" + token + ".jpg");
            case "user/faceVerify": {
                byte[] stored = portrait(token, user);
                byte[] photo = exchange.getRequestBody().readAllBytes();
                return stored != null && sameFace(stored, photo) ? new JsonPrimitive("portrait/" + token + ".jpg") : null;
            }
            default:
                throw new IllegalArgumentException("unknown call " + path);
        }
    }

    private byte[] portrait(String token, JsonObject user) throws IOException {
        if (!portraits.containsKey(token) && user.has("portrait") && !user.get("portrait").isJsonNull()) {
            portraits.put(token, Files.readAllBytes(new File(dir, user.get("portrait").getAsString()).toPath()));
        }
        return portraits.get(token);
    }

    /** Two photos match when their 8x8 grey thumbnails differ by less than 16 levels on average. */
    static boolean sameFace(byte[] a, byte[] b) throws IOException {
        int[] x = thumbnail(a);
        int[] y = thumbnail(b);
        if (x == null || y == null) return false;
        long diff = 0;
        for (int i = 0; i < x.length; i++) diff += Math.abs(x[i] - y[i]);
        return diff / x.length < 16;
    }

    private static int[] thumbnail(byte[] image) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(image));
        if (img == null) return null;
        int[] grey = new int[64];
        for (int i = 0; i < 64; i++) {
            int rgb = img.getRGB((i % 8) * img.getWidth() / 8, (i / 8) * img.getHeight() / 8);
            grey[i] = (((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255)) / 3;
        }
        return grey;
    }

    private JsonArray questions(String quesLibId, Predicate<JsonObject> keep) {
        JsonElement list = data.getAsJsonObject("questions").get(quesLibId);
        return filter(list == null ? new JsonArray() : list.getAsJsonArray(), keep);
    }

    private static long endTime(JsonObject item) {
        return LocalDate.parse(item.get("endDate").getAsString()).plusDays(1)
                .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static JsonArray filter(JsonArray items, Predicate<JsonObject> keep) {
        JsonArray kept = new JsonArray();
        for (JsonElement e : items) {
            if (keep.test(e.getAsJsonObject())) kept.add(e);
        }
        return kept;
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray page(JsonArray items, Map<String, String> q) {
        int pageNo = Integer.parseInt(q.getOrDefault("pageNo", "1"));
        int pageSize = Integer.parseInt(q.getOrDefault("pageSize", "10"));
        JsonArray page = new JsonArray();
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < Math.min(items.size(), pageNo * pageSize); i++) {
            page.add(items.get(i));
        }
        return page;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject object = new JsonObject();
        object.add(key, value);
        return object;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    /** Serves a file, or the part of it that a Range header asks for. */
    private void sendFile(HttpExchange exchange, File file) throws IOException {
        if (!file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        long length = file.length();
        long start = 0;
        long end = length - 1;
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range != null && range.startsWith("bytes=")) {
            String[] bounds = range.substring(6).split("-", 2);
            start = Long.parseLong(bounds[0]);
            end = bounds[1].isEmpty() ? end : Math.min(end, Long.parseLong(bounds[1]));
            if (start >= length) {
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + length);
                send(exchange, 416, "text/plain", new byte[0]);
                return;
            }
            exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + length);
        }
        byte[] body = new byte[(int) (end - start + 1)];
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            in.seek(start);
            in.readFully(body);
        }
        send(exchange, range != null ? 206 : 200, "video/mp4", body);
    }

    void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
