// Stand-in for the stats web API, the dogtag site and the image host, none of which can be had
// here: one small HTTP server on JDK classes and the app's JSON library that answers, by request path, what the app's
// client calls, from the players in <data>/players/*.json, the rank table <data>/ranks.json, the
// structure the app bundles and a folder of placeholder images.
// Run by itself: see the README (from the project folder; port 80).
package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.codehaus.jackson.map.ObjectMapper;

public class StubServer {

    /** The master pair the app signs key requests with. */
    public static final String MASTER_IDENT = "YOUR_CLIENT_IDENT";
    public static final String MASTER_SECRET = "YOUR_CLIENT_SECRET";
    /** Largest difference between a request's time and this server's, in seconds. */
    public static final long MAX_TIME_DIFF = 300;

    private static final Pattern API = Pattern.compile("/([^/]*)/(player|playerlookup|playerupdate|dogtags)/");
    private static final Pattern SEEN = Pattern.compile("/bf3/soldier/dogtagsPopulateStats/([^/]+)/(\\d+)/1/(\\d+)/");
    private static final Map<String, Integer> PLATFORMS = Map.of("pc", 1, "360", 2, "ps3", 4);
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final File dataDir;
    private final File structureFile;
    private final File imageDir;
    private final HttpServer server;
    private final Map<String, String> clientKeys = new ConcurrentHashMap<>();
    private final Map<String, Long> checkDates = new ConcurrentHashMap<>();
    /** Seconds this server's clock runs ahead of the machine's. */
    public volatile long clockOffset;

    public StubServer(File dataDir, File structureFile, File imageDir, int port) throws IOException {
        this.dataDir = dataDir;
        this.structureFile = structureFile;
        this.imageDir = imageDir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        new StubServer(new File("stubs/data"), new File("src/main/data/data_structure.json"), new File("stubs/images"), 80).start();
        System.out.println("Stand-in server on 127.0.0.1:80");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public boolean hasClientKey(String ident) {
        return clientKeys.containsKey(ident);
    }

    private long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Matcher api = API.matcher(path);
            Matcher seen = SEEN.matcher(path);
            if (path.startsWith("/img/bf3/")) {
                File file = new File(imageDir, path.substring("/img/bf3/".length()));
                if (!path.contains("..") && file.isFile()) {
                    send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
                } else {
                    send(exchange, 404, "text/plain", "not found".getBytes());
                }
            } else if (path.equals("/global/setupkey/")) {
                sendJson(exchange, setupKey(form));
            } else if (api.matches()) {
                sendJson(exchange, api(api.group(1), api.group(2), form));
            } else if (seen.matches()) {
                sendJson(exchange, seenDogtags(seen.group(1), seen.group(2), Integer.parseInt(seen.group(3))));
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes());
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes());
        }
    }

    private Map<String, Object> setupKey(Map<String, String> form) {
        Map<String, Object> error = checkSignature(form, true);
        if (error != null) {
            return error;
        }
        String ident = "client-" + UUID.randomUUID();
        String key = UUID.randomUUID().toString().replace("-", "");
        clientKeys.put(ident, key);
        Map<String, Object> answer = status("ok");
        answer.put("ident", ident);
        answer.put("key", key);
        answer.put("parent", MASTER_IDENT);
        answer.put("canupdate", true);
        answer.put("canlookup", true);
        return answer;
    }

    private Map<String, Object> api(String plat, String call, Map<String, String> form) throws IOException {
        if (call.equals("player") || call.equals("dogtags")) {
            if (call.equals("player") && form.getOrDefault("opt", "").contains("keys")) {
                return json(read(structureFile));
            }
            Map<String, Object> player = findPlayer(form.get("player"), plat);
            if (player == null) {
                return status("notfound");
            }
            return call.equals("player") ? playerDocument(player) : dogtags(player);
        }
        Map<String, Object> error = checkSignature(form, false);
        if (error != null) {
            return error;
        }
        Map<String, Object> data = json(decode(form.get("data")));
        String name = (String) data.get("player");
        if (!PLATFORMS.containsKey(plat)) {
            return error("invalid_platform");
        }
        if (name == null || name.trim().isEmpty()) {
            return error("invalid_name");
        }
        Map<String, Object> player = findPlayer(name, plat);
        if (player != null && call.equals("playerupdate")) {
            checkDates.put(plat + "/" + player.get("name"), now());
        }
        Map<String, Object> task = new LinkedHashMap<>();
        task.put("state", "finished");
        task.put("result", player != null ? "found" : "notfound");
        Map<String, Object> answer = status("task");
        answer.put("task", task);
        return answer;
    }

    /** Null when the request is signed by a known ident at about this server's time. */
    private Map<String, Object> checkSignature(Map<String, String> form, boolean master) {
        String data = form.get("data");
        if (data == null || form.get("sig") == null) {
            return error("invalid_ident");
        }
        Map<String, Object> fields = json(decode(data));
        String ident = (String) fields.get("ident");
        String secret = master ? (MASTER_IDENT.equals(ident) ? MASTER_SECRET : null) : clientKeys.get(ident);
        if (secret == null) {
            return error("ident_not_found");
        }
        if (!sign(data, secret).equals(form.get("sig"))) {
            return error("signature_wrong");
        }
        if (Math.abs(((Number) fields.get("time")).longValue() - now()) > MAX_TIME_DIFF) {
            Map<String, Object> answer = error("invalid_time");
            answer.put("time", now());
            return answer;
        }
        return null;
    }

    private Map<String, Object> playerDocument(Map<String, Object> player) throws IOException {
        String key = player.get("plat") + "/" + player.get("name");
        long checked = checkDates.getOrDefault(key, ((Number) player.get("date_check")).longValue());
        @SuppressWarnings("unchecked")
        Map<String, Object> stat = (Map<String, Object>) player.get("stat");
        long score = ((Number) stat.get("scores.score")).longValue();

        Map<String, Object> rank = null;
        List<Object> nextRanks = new ArrayList<>();
        for (Object entry : MAPPER.readValue(new File(dataDir, "ranks.json"), List.class)) {
            @SuppressWarnings("unchecked")
            Map<String, Object> r = (Map<String, Object>) entry;
            long rankScore = ((Number) r.get("score")).longValue();
            r.put("img_medium", "ranks/r" + r.get("nr") + ".png");
            if (rankScore <= score) {
                rank = r;
            } else {
                r.put("left", rankScore - score);
                nextRanks.add(r);
            }
        }
        Map<String, Object> stats = new LinkedHashMap<>();
        stats.put("rank", rank);
        stats.put("nextranks", nextRanks);
        stats.put("date_check", checked);
        stats.put("date_insert", player.get("date_insert"));
        stats.put("date_update", checked);

        Map<String, Object> answer = status("data");
        for (String field : new String[] {"name", "plat", "country", "country_name", "date_insert"}) {
            answer.put(field, player.get(field));
        }
        answer.put("date_update", checked);
        answer.put("battlelog", "http://localhost/bf3/soldier/" + player.get("name") + "/stats/" + player.get("battlelog_id") + "/" + player.get("plat") + "/");
        answer.put("stats", stats);
        stat.put("type", "full");
        answer.put("stat", stat);
        return answer;
    }

    private Map<String, Object> dogtags(Map<String, Object> player) {
        Map<String, Object> answer = status("dogtags");
        answer.put("taken", player.get("taken"));
        return answer;
    }

    private Map<String, Object> seenDogtags(String name, String battlelogId, int platformNumber) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        for (Map<String, Object> player : players()) {
            if (player.get("name").equals(name) && player.get("battlelog_id").equals(battlelogId)
                    && PLATFORMS.get(player.get("plat")) == platformNumber) {
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("seenDogTags", player.get("seen"));
                answer.put("type", "success");
                answer.put("message", "OK");
                answer.put("data", data);
                return answer;
            }
        }
        answer.put("type", "error");
        answer.put("message", "Unknown soldier");
        return answer;
    }

    private Map<String, Object> findPlayer(String name, String plat) throws IOException {
        for (Map<String, Object> player : players()) {
            if (((String) player.get("name")).equalsIgnoreCase(name) && player.get("plat").equals(plat)) {
                return player;
            }
        }
        return null;
    }

    /** Read anew on each request, so a changed file is served at once. */
    private List<Map<String, Object>> players() throws IOException {
        List<Map<String, Object>> players = new ArrayList<>();
        File[] files = new File(dataDir, "players").listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : files) {
            players.add(json(read(file)));
        }
        return players;
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private Map<String, Object> status(String status) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        return answer;
    }

    private Map<String, Object> error(String code) {
        Map<String, Object> answer = status("error");
        answer.put("error", code);
        return answer;
    }

    private static String decode(String base64) {
        return new String(Base64.getUrlDecoder().decode(base64), StandardCharsets.UTF_8);
    }

    /** URL-safe Base64 of HMAC-SHA256 of data under the secret. */
    public static String sign(String data, String secret) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.US_ASCII), "HmacSHA256"));
            return Base64.getUrlEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.US_ASCII)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void sendJson(HttpExchange exchange, Map<String, Object> answer) throws IOException {
        byte[] body = MAPPER.writeValueAsString(answer).getBytes(StandardCharsets.UTF_8);
        String accept = exchange.getRequestHeaders().getFirst("Accept-Encoding");
        if (accept != null && accept.contains("gzip")) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write(body);
            }
            body = zipped.toByteArray();
            exchange.getResponseHeaders().set("Content-Encoding", "gzip");
        }
        send(exchange, 200, "application/json", body);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> json(String text) {
        try {
            return MAPPER.readValue(text, Map.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
