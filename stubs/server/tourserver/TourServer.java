// Stands in for the tour server the app talks to (loopback only): the tour API, the tour zip, chat history and the chat socket, push messages, near-by places and the terms page.
package tourserver;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Start in-process with {@link #start(int, int)} and end with {@link #stop()}; run standalone with
 * {@link #main}. Data comes from the directory named by -Dtour.dir (default stubs/server):
 * data/tour.json (users, groups), data/places.json (near-by places) and tour/ (the tour content).
 */
public class TourServer {
    final File dir;
    final TourApi api;
    final List<Map<String, Object>> places;
    final Map<String, List<Map<String, String>>> chats = new HashMap<>();    // app id -> messages
    final Map<String, List<Map<String, Object>>> pushes = new HashMap<>();   // token -> messages
    HttpServer http;
    SocketIOServer chat;

    @SuppressWarnings("unchecked")
    TourServer(File dir) throws IOException {
        this.dir = dir;
        api = new TourApi(new File(dir, "data/tour.json"));
        places = TourApi.JSON.readValue(new File(dir, "data/places.json"), List.class);
    }

    /** Starts the HTTP server on httpPort and the chat socket on chatPort, both on 127.0.0.1. */
    public static TourServer start(int httpPort, int chatPort) throws IOException {
        TourServer s = new TourServer(home());
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        s.http.createContext("/", s::handle);
        s.http.start();
        Configuration c = new Configuration();
        c.setHostname("127.0.0.1");
        c.setPort(chatPort);
        c.getSocketConfig().setReuseAddress(true);
        s.chat = new SocketIOServer(c);
        s.chat.addEventListener("create", String.class, (client, appId, ack) -> s.room(appId));
        // The app may join a group's namespace before its "create" arrives, so known groups get theirs now.
        for (String appId : s.api.groups.keySet()) s.room(appId);
        s.chat.start();
        return s;
    }

    public static void main(String[] args) throws Exception {
        TourServer s = start(Integer.parseInt(System.getProperty("tour.port", "8095")),
                Integer.parseInt(System.getProperty("tour.chat.port", "8096")));
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("Tour server at " + s.url() + ", chat at " + s.chatUrl() + ", data from " + s.dir);
    }

    public void stop() {
        http.stop(0);
        chat.stop();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public String chatUrl() {
        return "http://127.0.0.1:" + chat.getConfiguration().getPort() + "/";
    }

    /** The live record of a member (the fields GroupInfo sends); changes are seen by the next request. */
    public synchronized Map<String, String> user(String uid) {
        return api.users.get(uid);
    }

    /** The live record of a guest made by the contact form: G_AppId, Expiry (dd-MM-yyyy), user_name, email, mobile. */
    public synchronized Map<String, String> guest(String guestAppId) {
        return api.guests.get(guestAppId);
    }

    public synchronized List<Map<String, String>> forms() {
        return new ArrayList<>(api.forms);
    }

    public synchronized Map<String, String> device(String uid) {
        return api.devices.get(uid);
    }

    public synchronized Map<String, String> vehicle(String appId) {
        return api.vehicles.get(appId);
    }

    public synchronized List<Map<String, String>> chat(String appId) {
        return new ArrayList<>(chats.getOrDefault(appId, List.of()));
    }

    /** The push messages (the posted JSON bodies) kept for a token, oldest first. */
    public synchronized List<Map<String, Object>> pushes(String token) {
        return new ArrayList<>(pushes.getOrDefault(token, List.of()));
    }

    static File home() {
        String d = System.getProperty("tour.dir");
        if (d != null) return new File(d);
        try {
            for (File f = new File(TourServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                 f != null; f = f.getParentFile()) {
                if (new File(f, "stubs/server/data").isDirectory()) return new File(f, "stubs/server");
            }
        } catch (Exception e) {
            // fall back to the working directory
        }
        return new File("stubs/server");
    }

    /** Makes the chat namespace "/<app id>": setUsername names the sender, message.send reaches the others as newMessage. */
    synchronized void room(String appId) {
        if (appId == null || appId.trim().isEmpty() || chat.getNamespace("/" + appId) != null) return;
        SocketIONamespace ns = chat.addNamespace("/" + appId);
        ns.addEventListener("setUsername", String.class, (client, name, ack) -> client.set("username", name));
        ns.addEventListener("message.send", String.class, (client, message, ack) -> {
            Map<String, String> m = new LinkedHashMap<>();
            m.put("username", client.has("username") ? client.<String>get("username") : "");
            m.put("message", message);
            ns.getBroadcastOperations().sendEvent("newMessage", client, m);
        });
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> p = params(ex, body);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? url() : "http://" + host + "/";
            synchronized (this) {
                if (path.equals("/api")) {
                    text(ex, 200, api.call(p, base));
                } else if (path.startsWith("/tour/") && path.endsWith(".zip")) {
                    zip(ex, path.substring(6, path.length() - 4));
                } else if (path.equals("/chat/get")) {
                    text(ex, 200, chatGet(p));
                } else if (path.equals("/chat/add")) {
                    text(ex, 200, chatAdd(p));
                } else if (path.equals("/fcm/send")) {
                    fcmSend(ex, body);
                } else if (path.equals("/place/nearbysearch/json")) {
                    text(ex, 200, TourApi.JSON.writeValueAsString(nearby(p)));
                } else if (path.equals("/place/details/json")) {
                    text(ex, 200, TourApi.JSON.writeValueAsString(details(p)));
                } else if (path.equals("/terms")) {  // the privacy policy / terms page (GlobalVar.terms_condition_link_value)
                    text(ex, 200, "Terms and privacy policy\n\nLocations and emergency contacts stay on your device.\n"
                            + "The tour server keeps your group's member details for the length of the tour only.\n");
                } else {
                    text(ex, 404, "Not found");
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            text(ex, 500, String.valueOf(e));
        }
    }

    /** The tour content, every file under tour/ at the root of the zip (HomeScreen.json, Scan.json, images...). */
    void zip(HttpExchange ex, String appId) throws IOException {
        try {
            api.group(appId);
        } catch (TourApi.Fail f) {
            text(ex, 404, f.getMessage());
            return;
        }
        Path root = new File(dir, "tour").toPath();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out); Stream<Path> files = Files.walk(root)) {
            for (Path f : files.filter(Files::isRegularFile).sorted().collect(Collectors.toList())) {
                z.putNextEntry(new ZipEntry(root.relativize(f).toString().replace(File.separatorChar, '/')));
                z.write(Files.readAllBytes(f));
                z.closeEntry();
            }
        }
        send(ex, 200, "application/zip", out.toByteArray());
    }

    /** Messages of the app id's group from id "start" on, or "Failed" (the literal the app checks). */
    String chatGet(Map<String, String> p) throws IOException {
        String appId = p.getOrDefault("app_id", "");
        if (!api.groups.containsKey(appId)) return "Failed";
        int start;
        try {
            start = Integer.parseInt(p.getOrDefault("start", "1").trim());
        } catch (NumberFormatException e) {
            return "Failed";
        }
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : chats.getOrDefault(appId, List.of())) {
            if (Integer.parseInt(m.get("id")) >= start) out.add(m);
        }
        return TourApi.JSON.writeValueAsString(out);
    }

    /** Keeps a message posted by a member of the group; "Failed" otherwise. */
    String chatAdd(Map<String, String> p) {
        String appId = p.getOrDefault("app_id", "");
        Map<String, String> u = api.users.get(p.getOrDefault("user_id", ""));
        if (u == null || !u.get("app_id").equals(appId) || p.getOrDefault("message", "").trim().isEmpty()) return "Failed";
        List<Map<String, String>> list = chats.computeIfAbsent(appId, k -> new ArrayList<>());
        list.add(TourApi.map("id", String.valueOf(list.size() + 1), "app_id", appId, "user_id", u.get("user_id"),
                "user_name", p.getOrDefault("user_name", u.get("u_name")), "message", p.get("message"),
                "created_at", p.getOrDefault("created_at", LocalDateTime.now().format(TourApi.STAMP)),
                "time_zone", p.getOrDefault("time_zone", "")));
        return "Success";
    }

    /** FCM's legacy send: the Authorization header must carry the server key; a message to a token that a member's device holds now is kept for it, any other fails. */
    @SuppressWarnings("unchecked")
    void fcmSend(HttpExchange ex, String body) throws IOException {
        if (!String.valueOf(api.data.get("push_key")).equals(ex.getRequestHeaders().getFirst("Authorization"))) {
            text(ex, 401, "Unauthorized");
            return;
        }
        Map<String, Object> msg;
        try {
            msg = TourApi.JSON.readValue(body, Map.class);
        } catch (IOException e) {
            text(ex, 400, "JSON_PARSING_ERROR");
            return;
        }
        Object to = msg.get("to");
        // Only a single "to" string is read here, so a body that uses registration_ids gets
        // MissingRegistration, unlike FCM's legacy send, which accepts a registration_ids list for
        // multicast. A "/topics/" address fails as NotRegistered here, although FCM delivers to
        // topics.
        if (!(to instanceof String) || ((String) to).isEmpty()) {
            text(ex, 400, "MissingRegistration");
            return;
        }
        boolean held = !to.equals("0") && api.users.values().stream().anyMatch(u -> to.equals(u.get("fcm_token")));
        List<Map<String, Object>> list = held ? pushes.computeIfAbsent((String) to, k -> new ArrayList<>()) : List.of();
        if (held) list.add(msg);
        Map<String, Object> r = new LinkedHashMap<>();
        // Here multicast_id is the count of all pushes kept so far, unlike FCM, where it is an id
        // that identifies the multicast message.
        r.put("multicast_id", pushes.values().stream().mapToInt(List::size).sum());
        r.put("success", held ? 1 : 0);
        r.put("failure", held ? 0 : 1);
        r.put("canonical_ids", 0);
        r.put("results", List.of(held ? Map.of("message_id", "0:" + to + ":" + list.size()) : Map.of("error", "NotRegistered")));
        text(ex, 200, TourApi.JSON.writeValueAsString(r));
    }

    /** Google's nearby search: places of the types asked for (a|b) within radius metres, nearest first. */
    Map<String, Object> nearby(Map<String, String> p) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("html_attributions", List.of());
        List<Object> results = new ArrayList<>();
        r.put("results", results);
        // Any non-empty key is accepted here, unlike Google's Places API, which checks the key and
        // answers REQUEST_DENIED for one that is not valid.
        if (p.getOrDefault("key", "").isEmpty()) {
            r.put("status", "REQUEST_DENIED");
            r.put("error_message", "The provided API key is invalid.");
            return r;
        }
        double lat, lng, radius;
        try {
            String[] at = p.getOrDefault("location", "").split(",");
            lat = Double.parseDouble(at[0]);
            lng = Double.parseDouble(at[1]);
            radius = Math.min(50000, Double.parseDouble(p.getOrDefault("radius", "1500")));
        } catch (RuntimeException e) {
            r.put("status", "INVALID_REQUEST");
            return r;
        }
        String types = p.getOrDefault("types", p.getOrDefault("type", ""));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> place : places) {
            boolean kind = types.isEmpty();
            for (String t : types.split("\\|")) kind |= ((List<?>) place.get("types")).contains(t.trim());
            if (kind && distance(lat, lng, place) <= radius) found.add(place);
        }
        // Results here are all returned at once, ordered by distance, unlike Google's nearby
        // search, which ranks by prominence when a radius is given and returns at most 20 results
        // per page with a next_page_token.
        found.sort(Comparator.comparingDouble(place -> distance(lat, lng, place)));
        for (Map<String, Object> place : found) {
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("geometry", geometry(place));
            o.put("name", place.get("name"));
            o.put("place_id", place.get("reference"));
            o.put("reference", place.get("reference"));
            o.put("rating", place.get("rating"));
            o.put("types", place.get("types"));
            o.put("vicinity", place.get("vicinity"));
            results.add(o);
        }
        r.put("status", results.isEmpty() ? "ZERO_RESULTS" : "OK");
        return r;
    }

    /** Google's place details for a reference (or placeid) from the nearby search. */
    Map<String, Object> details(Map<String, String> p) {
        String ref = p.getOrDefault("reference", p.getOrDefault("placeid", ""));
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("html_attributions", List.of());
        for (Map<String, Object> place : places) {
            if (place.get("reference").equals(ref)) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("formatted_address", place.get("vicinity"));
                o.put("formatted_phone_number", place.get("phone"));
                o.put("international_phone_number", place.get("phone"));
                o.put("geometry", geometry(place));
                o.put("name", place.get("name"));
                o.put("place_id", ref);
                o.put("rating", place.get("rating"));
                o.put("reference", ref);
                o.put("types", place.get("types"));
                o.put("vicinity", place.get("vicinity"));
                r.put("result", o);
                r.put("status", "OK");
                return r;
            }
        }
        r.put("status", ref.isEmpty() ? "INVALID_REQUEST" : "NOT_FOUND");
        return r;
    }

    static Map<String, Object> geometry(Map<String, Object> place) {
        return Map.of("location", Map.of("lat", place.get("lat"), "lng", place.get("lng")));
    }

    /** Great-circle distance in metres. */
    static double distance(double lat, double lng, Map<String, Object> place) {
        double la = Math.toRadians(((Number) place.get("lat")).doubleValue() - lat);
        double lo = Math.toRadians(((Number) place.get("lng")).doubleValue() - lng);
        double a = Math.pow(Math.sin(la / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(((Number) place.get("lat")).doubleValue())) * Math.pow(Math.sin(lo / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    /** Query parameters, plus the body's when it is a form post (as Volley's StringRequest sends). */
    static Map<String, String> params(HttpExchange ex, String body) {
        Map<String, String> p = new LinkedHashMap<>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String form = type != null && type.contains("x-www-form-urlencoded") ? body : null;
        for (String s : new String[]{ex.getRequestURI().getRawQuery(), form}) {
            if (s == null) continue;
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (!kv.isEmpty()) {
                    p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8),
                            i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return p;
    }

    static void text(HttpExchange ex, int code, String s) throws IOException {
        send(ex, code, (s.startsWith("[") || s.startsWith("{") ? "application/json" : "text/plain") + "; charset=utf-8",
                s.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }
}
