// Stand-in for the app's movie server, which can't be had here. It runs on 127.0.0.1 and answers
// from data.json beside this file. The app's own requests come as ?r=<request text>: each hidden
// route is known by the app's leading hidden text (copies of the app's constants, compared as they
// are, never decoded), and the plain values between the hidden parts are read from the request.
// It also serves the plain URLs its data hands out ({base} is its own address): images, videos,
// subtitles, the VP page and the DC link with its cookie token.
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class MovieServer {

    /** The leading hidden text the app's requests share, then each route's own part. */
    private static final String PREFIX = "\u01a0\u01c6\u01d2\u01c6\u0146\u013a\u012c\u01c4\u01bc\u01de\u01c4\u01a4\u0138\u01ac\u01ac\u01b6\u01bc\u01c2\u019c\u013a\u019e\u01ae\u01c8\u01d0\u01b0\u0130\u01c0\u0190\u019c\u01b8\u01c8\u01d2\u012e\u01bc\u019e\u01b0\u015c";
    private static final String LIST = PREFIX + "\u01dc\u01c4\u01bc\u01c0\u01a0\u0198\u0158";
    private static final String SEARCH = PREFIX + "\u01b6\u01b8\u01ae\u01a6\u01b4\u014a";
    private static final String DETAIL = PREFIX + "\u01b8\u01c4\u01ba\u01ce\u01ac\u01ba\u0158";
    private static final String ABOUT = PREFIX + "\u01c4\u01a8\u01c4\u019e\u01ae\u01b0\u0158\u014a\u0132\u0198\u01d0\u012e\u0134\u0158";
    /** The hidden text that stands before the user value. */
    private static final String USER = "\u011c\u01b2\u01ac\u01d2\u0194\u01a2\u0148";

    /** The data every answer is computed from; tests may change it while the server runs. */
    public final JSONObject data;
    private final HttpServer http;
    private final String base;

    public MovieServer(Path dataFile) throws IOException, JSONException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        data = new JSONObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8).replace("{base}", base));
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts the server on data.json, beside this file under the project's stubs folder. */
    public static MovieServer start() throws IOException, JSONException {
        return new MovieServer(Paths.get("stubs", "standin", "server", "data.json"));
    }

    /** The address the app's mostreams.server setting points at. */
    public String apiUrl() {
        return base + "/api";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getRawQuery();
            String id = path.substring(path.lastIndexOf('/') + 1);
            if (path.equals("/api") && query != null && query.startsWith("r=")) {
                String request = URLDecoder.decode(query.substring(2), "UTF-8");
                send(exchange, 200, "application/json", answer(request).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/img/")) {
                send(exchange, 200, "image/png", png(id.hashCode()));
            } else if (path.startsWith("/video/")) {
                send(exchange, 200, "video/mp4", ("video " + id).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/sub/")) {
                send(exchange, 200, "application/x-subrip",
                        ("1\n00:00:01,000 --> 00:00:04,000\nSubtitles " + id + "\n").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/vp/")) {
                send(exchange, 200, "text/html", page(id).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/dc/")) {
                download(exchange, id, query);
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (JSONException e) {
            send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject answer(String request) throws JSONException {
        if (request.equals("home")) {
            return home();
        }
        JSONArray found = new JSONArray();
        if (request.startsWith(LIST)) {
            String category = value(request, LIST);
            for (JSONObject movie : movies()) {
                if (contains(movie.getJSONArray("categories"), category)) found.put(listEntry(movie));
            }
        } else if (request.startsWith(SEARCH)) {
            String[] words = URLDecoder.decode(value(request, SEARCH), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT).split("\\*");
            for (JSONObject movie : movies()) {
                String title = movie.getString("title").toLowerCase(Locale.ROOT);
                boolean all = true;
                for (String word : words) all &= title.contains(word);
                if (all) found.put(listEntry(movie));
            }
        } else if (request.startsWith(DETAIL)) {
            JSONObject movie = movie(value(request, DETAIL));
            if (movie != null) found.put(detail(movie));
        } else if (request.startsWith(ABOUT)) {
            found.put(new JSONObject().put("mayaprive", data.getString("about")));
        }
        return new JSONObject().put("kalbe", found);
    }

    /** The plain value between a route's hidden text and the user part. */
    private static String value(String request, String route) {
        int end = request.indexOf(USER, route.length());
        return request.substring(route.length(), end < 0 ? request.length() : end);
    }

    private JSONObject home() throws JSONException {
        JSONObject home = new JSONObject();
        for (String key : new String[]{"settings", "links", "categories", "slides", "promo"}) {
            home.put(key, data.get(key));
        }
        JSONArray rows = new JSONArray();
        JSONArray dataRows = data.getJSONArray("rows");
        for (int i = 0; i < dataRows.length(); i++) {
            JSONObject row = dataRows.getJSONObject(i);
            JSONArray movies = new JSONArray();
            JSONArray ids = row.getJSONArray("movies");
            for (int j = 0; j < ids.length(); j++) movies.put(listEntry(movie(ids.getString(j))));
            rows.put(new JSONObject().put("title", row.getString("title")).put("image", row.getString("image"))
                    .put("movies", movies));
        }
        return home.put("rows", rows);
    }

    private JSONObject[] movies() throws JSONException {
        JSONArray array = data.getJSONArray("movies");
        JSONObject[] movies = new JSONObject[array.length()];
        for (int i = 0; i < movies.length; i++) movies[i] = array.getJSONObject(i);
        return movies;
    }

    private JSONObject movie(String id) throws JSONException {
        for (JSONObject movie : movies()) {
            if (movie.getString("id").equals(id)) return movie;
        }
        return null;
    }

    private static boolean contains(JSONArray array, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getString(i).equals(value)) return true;
        }
        return false;
    }

    private static JSONObject listEntry(JSONObject movie) throws JSONException {
        return new JSONObject().put("unid", movie.getInt("id")).put("unmee", movie.getString("title"))
                .put("ratun", movie.getString("rating")).put("contun", movie.getString("count"))
                .put("unthum", movie.getString("poster")).put("descun", movie.getString("description"))
                .put("detum", movie.getString("detail"));
    }

    private JSONObject detail(JSONObject movie) throws JSONException {
        JSONObject detail = listEntry(movie);
        boolean normal = movie.getString("flag").equals("NORMAL");
        detail.put("flag", movie.getString("flag"))
                .put("drecturl", normal ? movie.getJSONArray("sources") : movie.getString("stream"))
                .put("drecturl2", movie.getString("stream"))
                .put("trailurl", movie.getString("trailer"));
        JSONArray related = new JSONArray();
        JSONArray relatedIds = movie.getJSONArray("related");
        for (int i = 0; i < relatedIds.length(); i++) {
            JSONObject other = movie(relatedIds.getString(i));
            related.put(new JSONObject().put("sisi_el", other.getInt("id")).put("cname_el", other.getString("title"))
                    .put("cnrat_el", other.getString("rating")).put("cncount_el", other.getString("count"))
                    .put("cntumb_el", other.getString("poster")).put("cnsynop_el", other.getString("description"))
                    .put("cndetail_el", other.getString("detail")));
        }
        JSONArray subtitles = new JSONArray();
        JSONArray movieSubtitles = movie.getJSONArray("subtitles");
        for (int i = 0; i < movieSubtitles.length(); i++) {
            JSONObject subtitle = movieSubtitles.getJSONObject(i);
            subtitles.put(new JSONObject().put("cnsub_cuc", subtitle.getString("name")).put("cnsub_curl", subtitle.getString("url")));
        }
        JSONArray categories = new JSONArray();
        JSONArray allCategories = data.getJSONArray("categories");
        for (int i = 0; i < allCategories.length(); i++) {
            JSONObject category = allCategories.getJSONObject(i);
            if (contains(movie.getJSONArray("categories"), category.getString("cid"))) categories.put(category);
        }
        return detail.put("morelike", related).put("cnsubtitle", subtitles).put("cates", categories);
    }

    /** A video page: its fmt_stream_map lists the 720p and 360p links, escaped as such pages do. */
    private String page(String id) {
        String video = base + "/video/" + id + ".mp4?itag\\u003d";
        return "<html><script>var config = {\"fmt_stream_map\":\"22|" + video + "22\\u0026id\\u003d" + id
                + "," + "18|" + video + "18\\u0026id\\u003d" + id + "\"};</script></html>";
    }

    /** The confirm token of a download link, computed from its id. */
    private static String token(String id) {
        return Integer.toHexString(("download" + id).hashCode());
    }

    /**
     * A download link: without its token it answers a page that sets the download_warning cookie
     * holding the token (and lists the video's links, as a VP page does); with the token and the
     * cookie it serves the video, and any other token is refused.
     */
    private void download(HttpExchange exchange, String id, String query) throws IOException {
        String cookie = "download_warning_" + id + "=" + token(id);
        String cookies = exchange.getRequestHeaders().getFirst("Cookie");
        if (query != null && query.equals("confirm=" + token(id)) && cookies != null && cookies.contains(cookie)) {
            send(exchange, 200, "video/mp4", ("video " + id).getBytes(StandardCharsets.UTF_8));
        } else if (query != null && !query.equals("confirm=")) {
            send(exchange, 403, "text/plain", new byte[0]);
        } else {
            exchange.getResponseHeaders().add("Set-Cookie", cookie + "; Path=/");
            send(exchange, 200, "text/html", page(id).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** A 16 by 16 PNG of one colour, picked from the seed. */
    private static byte[] png(int seed) throws IOException {
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * (1 + size * 3) + 1 + x * 3;
                raw[at] = (byte) (64 + (seed & 0x7f));
                raw[at + 1] = (byte) (64 + ((seed >> 8) & 0x7f));
                raw[at + 2] = (byte) (64 + ((seed >> 16) & 0x7f));
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        byte[] buffer = new byte[4096];
        int length = deflater.deflate(buffer);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) size, 0, 0, 0, (byte) size, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", java.util.Arrays.copyOf(buffer, length));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(body.length).array());
        out.write(name);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
