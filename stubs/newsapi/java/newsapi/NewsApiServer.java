// Stand-in for the news API server the app reads (not the real service): answers from its own data file, computing each answer from the query.
package newsapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NewsApiServer {
    private static HttpServer server;
    private static ExecutorService pool;
    /** Records of the data file by kind (C, S, P, R); each record is its tab-separated fields. */
    private static final Map<String, List<String[]>> data = new HashMap<>();
    private static final Map<String, String[]> categories = new HashMap<>();
    private static final Map<String, byte[]> images = new ConcurrentHashMap<>();

    public static synchronized void start(int port) {
        if (server != null) return;
        try {
            if (data.isEmpty()) load();
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            pool = Executors.newFixedThreadPool(4);
            s.setExecutor(pool);
            s.createContext("/", NewsApiServer::handle);
            s.start();
            server = s;
        } catch (BindException e) {
            // another copy (e.g. from another class loader) already serves on this port
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        pool.shutdownNow();
        server = null;
        pool = null;
    }

    public static void main(String[] args) throws InterruptedException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8724);
        Thread.currentThread().join();
    }

    private static void load() throws IOException {
        try (InputStream in = NewsApiServer.class.getResourceAsStream("/news.txt")) {
            if (in == null) throw new IOException("news.txt not on the class path");
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isBlank() || line.startsWith("#")) continue;
                String[] f = line.split("\t");
                data.computeIfAbsent(f[0], k -> new ArrayList<>()).add(f);
                if (f[0].equals("C")) categories.put(f[1], f);
            }
        }
    }

    private static List<String[]> all(String kind) {
        return data.getOrDefault(kind, List.of());
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            String host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + ex.getLocalAddress().getPort();
            String json;
            if (path.endsWith(".png") || path.endsWith(".jpg")) {
                send(ex, 200, "image/png", images.computeIfAbsent(path, NewsApiServer::png));
                return;
            } else if (path.equals("/stories.json")) {
                json = stories(q, host);
            } else if (path.equals("/snippets.json")) {
                json = list(sorted(all("S"), false).subList(0, Math.min(10, all("S").size())), host);
            } else if (path.equals("/sets.json")) {
                json = sets(q.get("set"));
            } else if (path.equals("/currencies.json")) {
                StringBuilder b = new StringBuilder("{\"currencies\":[");
                for (String[] r : all("R")) {
                    if (b.charAt(b.length() - 1) == '}') b.append(',');
                    b.append("{\"currency\":").append(str(r[1])).append(",\"price\":").append(str(r[2])).append('}');
                }
                json = b.append("]}").toString();
            } else json = null;
            if (json == null) send(ex, 404, "application/json; charset=utf-8", "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 400, "application/json; charset=utf-8", ("{\"error\":" + str(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String stories(Map<String, String> q, String host) {
        if (q.containsKey("story")) {
            for (String[] s : all("S"))
                if (s[1].equals(q.get("story"))) return "{\"data\":" + story(s, host, true) + "}";
            return null;
        }
        List<String[]> list = new ArrayList<>();
        for (String[] s : all("S"))
            if (!q.containsKey("category") || s[3].equals(q.get("category"))) list.add(s);
        list = sorted(list, "popularity".equals(q.get("sorting")));
        if (q.containsKey("paging")) {
            int from = (Integer.parseInt(q.get("paging")) - 1) * 10;
            list = from < 0 || from >= list.size() ? List.of() : list.subList(from, Math.min(from + 10, list.size()));
        }
        if (q.containsKey("limit")) list = list.subList(0, Math.max(0, Math.min(Integer.parseInt(q.get("limit")), list.size())));
        return list(list, host);
    }

    /** Newest first by publishingDate (fixed-width text sorts as time), or most viewed first. */
    private static List<String[]> sorted(List<String[]> in, boolean byViews) {
        List<String[]> out = new ArrayList<>(in);
        out.sort(byViews ? Comparator.comparingInt((String[] s) -> -Integer.parseInt(s[5]))
                : Comparator.comparing((String[] s) -> s[4]).reversed());
        return out;
    }

    private static String list(List<String[]> stories, String host) {
        StringBuilder b = new StringBuilder("{\"data\":[");
        for (int i = 0; i < stories.size(); i++) b.append(i > 0 ? "," : "").append(story(stories.get(i), host, false));
        return b.append("]}").toString();
    }

    // S id alias categoryId date views title excerpt body
    private static String story(String[] s, String host, boolean withText) {
        String[] c = categories.get(s[3]);
        String img = "images/story/" + s[1] + "/";
        StringBuilder b = new StringBuilder("{");
        b.append("\"id\":").append(str(s[1])).append(",\"alias\":").append(str(s[2]))
                .append(",\"excerpt\":").append(str(s[7])).append(",\"title\":").append(str(s[6]))
                .append(",\"publishingDate\":").append(str(s[4]))
                .append(",\"urls\":{\"web\":").append(str("http://" + host + "/haber/" + s[2])).append('}')
                .append(",\"category\":{\"id\":").append(str(c[1])).append(",\"name\":").append(str(c[2]))
                .append(",\"alias\":").append(str(c[3])).append('}')
                .append(",\"images\":{\"list\":").append(str(img + "list.png")).append(",\"box\":").append(str(img + "box.png"))
                .append(",\"grid\":").append(str(img + "grid.png")).append(",\"page\":").append(str(img + "page.png")).append('}');
        if (withText) b.append(",\"text\":").append(str(s[8]));
        return b.append('}').toString();
    }

    // P id title captions(|-separated)
    private static String sets(String id) {
        StringBuilder b = new StringBuilder("{\"data\":");
        if (id == null) {
            b.append('[');
            for (String[] p : all("P")) {
                if (b.charAt(b.length() - 1) == '}') b.append(',');
                b.append("{\"id\":").append(str(p[1])).append(",\"title\":").append(str(p[2]))
                        .append(",\"image\":").append(str("images/sets/" + p[1] + "/cover.png")).append('}');
            }
            return b.append("]}").toString();
        }
        for (String[] p : all("P")) {
            if (!p[1].equals(id)) continue;
            b.append("{\"id\":").append(str(p[1])).append(",\"title\":").append(str(p[2])).append(",\"items\":[");
            String[] captions = p[3].split("\\|");
            for (int i = 0; i < captions.length; i++)
                b.append(i > 0 ? "," : "").append("{\"title\":").append(str(captions[i]))
                        .append(",\"image\":").append(str("images/sets/" + p[1] + "/" + (i + 1) + ".png")).append('}');
            return b.append("]}}").toString();
        }
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String part : raw.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq), v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    /** A JSON string literal: quotes, backslashes and control characters escaped; other text kept as is. */
    private static String str(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') b.append('\\').append(ch);
            else if (ch == '\n') b.append("\\n");
            else if (ch == '\r') b.append("\\r");
            else if (ch == '\t') b.append("\\t");
            else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
            else b.append(ch);
        }
        return b.append('"').toString();
    }

    /** A PNG of one solid colour taken from the path: each channel 60..219, so never too dark nor white. */
    private static byte[] png(String path) {
        int h = path.hashCode();
        Color colour = new Color(60 + ((h >>> 16) & 0xff) % 160, 60 + ((h >>> 8) & 0xff) % 160, 60 + (h & 0xff) % 160);
        boolean page = path.contains("/page/");
        int w = page ? 300 : 64, ht = page ? 400 : 48;
        BufferedImage img = new BufferedImage(w, ht, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[w * ht];
        Arrays.fill(pixels, colour.getRGB());
        img.setRGB(0, 0, w, ht, pixels, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }
}
