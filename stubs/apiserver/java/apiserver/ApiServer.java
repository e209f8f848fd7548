// Stand-in for the school's API server (can't be had here): answers the app's seven ApiInterface routes
// from stubs/apiserver/data.json, checks each request's auth_token as its request class computes it,
// records device tokens, pages as the app expects, and serves the images the data names from
// stubs/apiserver/images. Tests start it in-process; alone: see README.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public class ApiServer {

    public static final int DEFAULT_PORT = 18080;
    static final String SALT = "AUTH_SALT_PLACEHOLDER";
    static final int INBOX_PAGE_SIZE = 10;
    static final int PROMOTION_PAGE_SIZE = 5;
    static final Path HOME = Paths.get("stubs", "apiserver");

    private final HttpServer server;
    private final JsonObject data;
    private String host;
    /** unique_id of a device -> {login_id, device_token} */
    private final Map<String, String[]> devices = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> hits = new ConcurrentHashMap<>();

    private ApiServer(int port) throws IOException {
        data = new Gson().fromJson(new String(Files.readAllBytes(HOME.resolve("data.json")), StandardCharsets.UTF_8), JsonObject.class);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // each route with the fields that its request class hashes into auth_token, in that order
        route("school-details", this::schoolDetails, "school_code");
        route("login-details/login", this::login, "user_name", "password", "school_id");
        route("push-notification-details/register-unregister", this::registerDevice, "login_id", "unique_id", "os_type_id");
        route("inbox-details", this::inbox, "school_id", "login_id", "start_count");
        route("banner-details", this::banners, "school_id");
        route("promotional-notifications", this::promotions, "page_number");
        route("bus-location-details/get-latest-bus-location-by-user", this::busLocation, "school_id", "user_login_id");
        server.createContext("/images/", this::image);
        server.start();
    }

    public static ApiServer start(int port) throws IOException {
        return new ApiServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** How many times a route ("school-details") or an image ("images/logo.png") was asked for. */
    public int hits(String path) {
        AtomicInteger count = hits.get(path);
        return count == null ? 0 : count.get();
    }

    /** The device token registered for a login, or null. */
    public String deviceTokenOf(String loginId) {
        for (String[] device : devices.values()) {
            if (device[0].equals(loginId)) {
                return device[1];
            }
        }
        return null;
    }

    private void route(String path, Function<JsonObject, JsonObject> handler, String... signed) {
        server.createContext("/api/" + path, exchange -> {
            host = exchange.getRequestHeaders().getFirst("Host");
            hits.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            JsonObject request = new Gson().fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), JsonObject.class);
            JsonObject response;
            if (!"POST".equals(exchange.getRequestMethod()) || request == null) {
                response = refuse("Bad request");
            } else if (!authorized(request, signed)) {
                response = refuse("Unauthorized request");
            } else {
                response = handler.apply(request);
            }
            send(exchange, 200, "application/json", response.toString().getBytes(StandardCharsets.UTF_8));
        });
    }

    private void image(HttpExchange exchange) throws IOException {
        String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
        Path file = HOME.resolve("images").resolve(name);
        if (Files.isRegularFile(file)) {
            hits.computeIfAbsent("images/" + name, p -> new AtomicInteger()).incrementAndGet();
            send(exchange, 200, "image/png", Files.readAllBytes(file));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // --- the routes

    private JsonObject schoolDetails(JsonObject request) {
        String code = text(request, "school_code");
        JsonObject school = find("schools", "code", code);
        if (school == null) {
            return refuse("Invalid school code");
        }
        JsonObject parameters = new JsonObject();
        parameters.addProperty("school_id", text(school, "school_id"));
        parameters.addProperty("school_name", text(school, "school_name"));
        parameters.addProperty("logo_url", imageUrl(text(school, "logo")));
        return answer("Welcome to " + text(school, "school_name"), parameters);
    }

    private JsonObject login(JsonObject request) {
        JsonObject parent = parentIn(request, "user_name", "user_name");
        if (parent == null || !text(parent, "password").equals(text(request, "password"))) {
            return refuse("Invalid username or password");
        }
        JsonObject parameters = new JsonObject();
        parameters.addProperty("login_id", text(parent, "login_id"));
        return answer("Login successful", parameters);
    }

    // With a login the device gets that login's pushes; with an empty one it gets none
    private JsonObject registerDevice(JsonObject request) {
        String loginId = text(request, "login_id");
        String uniqueId = text(request, "unique_id");
        if (loginId.isEmpty()) {
            devices.remove(uniqueId);
            return answer("Device unregistered", null);
        }
        if (find("parents", "login_id", loginId) == null) {
            return refuse("Unknown login");
        }
        devices.put(uniqueId, new String[]{loginId, text(request, "device_token")});
        return answer("Device registered", null);
    }

    private JsonObject inbox(JsonObject request) {
        if (parentIn(request, "login_id", "login_id") == null) {
            return refuse("Unknown login");
        }
        List<JsonObject> items = all("inbox", "school_id", text(request, "school_id"));
        int start = Math.min(Integer.parseInt(text(request, "start_count")), items.size());
        JsonArray page = new JsonArray();
        for (JsonObject item : items.subList(start, Math.min(start + INBOX_PAGE_SIZE, items.size()))) {
            JsonObject row = item.deepCopy();
            row.remove("school_id");
            page.add(row);
        }
        return answer("Inbox", page);
    }

    private JsonObject banners(JsonObject request) {
        JsonObject school = find("schools", "school_id", text(request, "school_id"));
        JsonArray banners = new JsonArray();
        if (school != null) {
            for (JsonElement name : school.getAsJsonArray("banners")) {
                JsonObject banner = new JsonObject();
                banner.addProperty("image_url", imageUrl(name.getAsString()));
                banners.add(banner);
            }
        }
        return banners.size() == 0 ? refuse("No banners for your school yet") : answer("Banners", banners);
    }

    private JsonObject promotions(JsonObject request) {
        JsonArray promotions = data.getAsJsonArray("promotions");
        int totalPages = (promotions.size() + PROMOTION_PAGE_SIZE - 1) / PROMOTION_PAGE_SIZE;
        int page = Integer.parseInt(text(request, "page_number"));
        if (page < 1 || (page > totalPages && totalPages > 0)) {
            return refuse("No more notifications");
        }
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PROMOTION_PAGE_SIZE; i < Math.min(page * PROMOTION_PAGE_SIZE, promotions.size()); i++) {
            JsonObject row = promotions.get(i).getAsJsonObject().deepCopy();
            String image = row.remove("image").getAsString();
            row.addProperty("image_url", image.isEmpty() ? "" : imageUrl(image));
            rows.add(row);
        }
        JsonObject pageInfo = new JsonObject();
        pageInfo.addProperty("current_page", page);
        pageInfo.addProperty("total_pages", totalPages);
        JsonObject parameters = new JsonObject();
        parameters.add("data", rows);
        parameters.add("page", pageInfo);
        return answer("Promotional notifications", parameters);
    }

    private JsonObject busLocation(JsonObject request) {
        String schoolId = text(request, "school_id");
        JsonObject parent = parentIn(request, "user_login_id", "login_id");
        JsonArray buses = new JsonArray();
        if (parent != null) {
            for (JsonElement route : parent.getAsJsonArray("routes")) {
                for (JsonObject bus : all("buses", "routeName", route.getAsString())) {
                    if (text(bus, "school_id").equals(schoolId)) {
                        JsonObject row = bus.deepCopy();
                        row.remove("school_id");
                        buses.add(row);
                    }
                }
            }
        }
        return buses.size() == 0 ? refuse("No route is mapped to you") : answer("Bus locations", buses);
    }

    // --- helpers

    /** A field as the app's request class concatenates it: a missing one reads "null". */
    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "null" : value.getAsString();
    }

    private static boolean authorized(JsonObject request, String... signed) {
        StringBuilder fields = new StringBuilder(SALT);
        for (String field : signed) {
            fields.append(text(request, field));
        }
        return md5(fields.toString()).equals(text(request, "auth_token"));
    }

    /** The parent whose column matches the request's field, if of the request's school. */
    private JsonObject parentIn(JsonObject request, String field, String column) {
        JsonObject parent = find("parents", column, text(request, field));
        return parent != null && text(parent, "school_id").equals(text(request, "school_id")) ? parent : null;
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private List<JsonObject> all(String table, String key, String value) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : data.getAsJsonArray(table)) {
            if (text(row.getAsJsonObject(), key).equals(value)) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private JsonObject find(String table, String key, String value) {
        List<JsonObject> rows = all(table, key, value);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private String imageUrl(String name) {
        return "http://" + host + "/images/" + name;
    }

    private static JsonObject answer(String message, JsonElement parameters) {
        JsonObject response = new JsonObject();
        response.addProperty("success", true);
        response.addProperty("message", message);
        response.add("parameters", parameters);
        return response;
    }

    private static JsonObject refuse(String message) {
        JsonObject response = new JsonObject();
        response.addProperty("success", false);
        response.addProperty("message", message);
        return response;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("API server stand-in on http://127.0.0.1:" + port + "/api/");
    }
}
