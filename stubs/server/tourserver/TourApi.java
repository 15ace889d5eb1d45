// Stands in for the tour server's API (one URL, the action chosen by `name`): users, groups, guests and their updates, read from data/tour.json and kept in memory.
package tourserver;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class TourApi {
    static final ObjectMapper JSON = new ObjectMapper();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss");
    /** The member record as UserInfoDB_Parsing.getList_Online reads it, in the table's column order. */
    static final String[] FIELDS = {"id", "app_id", "user_id", "u_name", "u_password", "login_type", "u_type", "gender",
            "start_date", "end_date", "imei", "imei_2", "mail_id", "location", "mobile", "update_mobile", "display_mobile",
            "admin", "track", "demo", "fcm_token", "c_by", "c_date", "m_by", "m_date"};
    static final String[] DEFAULTS = {"login_type", "N", "update_mobile", "N", "display_mobile", "Y", "admin", "N",
            "track", "Y", "demo", "N", "fcm_token", "0", "c_by", "server", "m_by", "server"};

    /** Thrown by an action to answer with status Failure and this error code (see ErrorCode.json). */
    static class Fail extends RuntimeException {
        Fail(String code) {
            super(code);
        }
    }

    final Map<String, Object> data;
    final Map<String, Map<String, Object>> groups = new LinkedHashMap<>();  // app id -> group
    final Map<String, Map<String, String>> users = new LinkedHashMap<>();   // user id -> member record
    final Map<String, Map<String, String>> guests = new LinkedHashMap<>();  // guest app id -> guest
    final Map<String, Map<String, String>> vehicles = new HashMap<>();      // app id -> vehicle location
    final Map<String, Map<String, String>> devices = new HashMap<>();       // user id -> device details
    final List<Map<String, String>> forms = new ArrayList<>();              // contact form posts

    @SuppressWarnings("unchecked")
    TourApi(File file) throws IOException {
        data = JSON.readValue(file, Map.class);
        for (Map<String, Object> g : (List<Map<String, Object>>) data.get("groups")) {
            groups.put((String) g.get("app_id"), g);
            for (Map<String, Object> in : (List<Map<String, Object>>) g.get("members")) {
                Map<String, String> m = new LinkedHashMap<>();
                for (String f : FIELDS) m.put(f, "");
                for (int i = 0; i < DEFAULTS.length; i += 2) m.put(DEFAULTS[i], DEFAULTS[i + 1]);
                for (String f : new String[]{"app_id", "start_date", "end_date", "demo"}) {
                    if (g.containsKey(f)) m.put(f, String.valueOf(g.get(f)));
                }
                m.put("id", String.valueOf(users.size() + 1));
                m.put("c_date", m.get("start_date"));
                m.put("m_date", m.get("start_date"));
                for (Map.Entry<String, Object> e : in.entrySet()) m.put(e.getKey(), String.valueOf(e.getValue()));
                users.put(m.get("user_id"), m);
            }
        }
    }

    /** Answers one API request: a JSON array whose first element holds status, message and result (a JSON array as text). */
    String call(Map<String, String> p, String base) throws IOException {
        Map<String, String> r = new LinkedHashMap<>();
        try {
            List<?> result = run(p.getOrDefault("name", ""), p, base);
            r.put("status", "Successfull");
            r.put("message", "");
            r.put("result", JSON.writeValueAsString(result));
        } catch (Fail f) {
            r.put("status", "Failure");
            r.put("message", f.getMessage());
            r.put("result", "[]");
        }
        return JSON.writeValueAsString(List.of(r));
    }

    List<?> run(String name, Map<String, String> p, String base) {
        Map<String, String> u;
        switch (name) {
            case "Authentication":
                u = users.get(need(p, "uid"));
                if (u == null || u.get("u_password").isEmpty() || !u.get("u_password").equals(need(p, "pwd"))) {
                    throw new Fail("E_LOGIN");
                }
                if (!"Y".equalsIgnoreCase(p.get("istnc"))) throw new Fail("E_TNC");
                if (!tripOn(u)) throw new Fail("E_TOUR_OVER");
                set(u, "login_type", "Y", "imei", p.getOrDefault("imei", u.get("imei")));
                return one("login_type", u.get("login_type"), "u_type", u.get("u_type"), "app_id", u.get("app_id"),
                        "end_date", u.get("end_date"));
            case "UpdateDeviceDetails":
                u = member(p);
                set(u, "fcm_token", p.getOrDefault("fcm_token", u.get("fcm_token")), "imei", p.getOrDefault("imei", u.get("imei")));
                devices.put(u.get("user_id"), new LinkedHashMap<>(p));
                return one("download", "Y", "path", base + "tour/" + u.get("app_id") + ".zip",
                        "device_base", p.getOrDefault("brand", ""), "internet", "Y");
            case "GetEndDate":
                return one("end_date", member(p).get("end_date"));
            case "GroupInfo":
            case "GuestGroupInfo":
                return members(group(need(p, "appid")), p.getOrDefault("uid", "All"));
            case "UpdateMobile":
                String mobile = need(p, "mobile");
                set(member(p), "mobile", mobile, "update_mobile", "Y");
                return one("mobile", "Updated");
            case "TrackStatus":
                set(member(p), "track", yesNo(p, "track"));
                return one("track", p.get("track").toUpperCase());
            case "DisplayPhoneStatus":
                set(member(p), "display_mobile", yesNo(p, "display"));
                return one("display", p.get("display").toUpperCase());
            case "TrackVehicle":
                u = member(p);
                if (u.get("u_type").equals("T") || u.get("u_type").equals("PA_T")) throw new Fail("E_NOT_ALLOWED");
                Map<String, String> v = map("latitude", number(p, "lat"), "longitude", number(p, "long"),
                        "heading", p.getOrDefault("heading", ""), "info", p.getOrDefault("info", ""),
                        "m_by", u.get("user_id"), "m_date", LocalDateTime.now().format(STAMP));
                vehicles.put(u.get("app_id"), v);
                return List.of(v);
            case "TrackVehicleInfo":
                v = vehicles.get(member(p).get("app_id"));
                if (v == null) throw new Fail("E_NO_VEHICLE");
                return List.of(v);
            case "Logout":
                set(member(p), "fcm_token", "0", "login_type", "N");
                return one("logout", "Y");
            case "VersionCheck":
                return one("valid", compareVersions(need(p, "version"), (String) data.get("min_version")) >= 0 ? "Y" : "N");
            case "ScanStatus":
                return one("scan", String.valueOf(group(need(p, "appid")).getOrDefault("scan", "N")));
            case "ContactForm":
                return contactForm(p);
            default:
                throw new Fail("E_ACTION");
        }
    }

    /** A guest (guest=Y) gets its own app id that opens the sample group until the expiry day. */
    @SuppressWarnings("unchecked")
    List<Map<String, String>> contactForm(Map<String, String> p) {
        String email = p.getOrDefault("email", "").trim(), digits = p.getOrDefault("mobile", "").replaceAll("[+\\s-]", "");
        if (p.getOrDefault("user_name", "").trim().isEmpty() || p.getOrDefault("message", "").trim().isEmpty()
                || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || !digits.matches("[0-9]{7,15}")) {
            throw new Fail("E_FORM");
        }
        Map<String, String> form = new LinkedHashMap<>(p);
        forms.add(form);
        if (!"Y".equalsIgnoreCase(p.get("guest"))) return one("submitted", "Y");
        Map<String, Object> conf = (Map<String, Object>) data.get("guest");
        String id = "G" + (1001 + guests.size());
        String expiry = LocalDate.now().plusDays(((Number) conf.get("days")).longValue()).format(DAY);
        guests.put(id, map("G_AppId", id, "Expiry", expiry, "user_name", p.get("user_name"), "email", email, "mobile", p.get("mobile")));
        form.put("G_AppId", id);
        return one("G_AppId", id, "Expiry", expiry);
    }

    /** The group of an app id; a guest's app id opens the sample group while the guest is valid. */
    Map<String, Object> group(String appId) {
        Map<String, Object> g = groups.get(appId);
        if (g != null) return g;
        Map<String, String> guest = guests.get(appId);
        if (guest == null) throw new Fail("E_NOT_FOUND");
        if (!LocalDate.now().isBefore(LocalDate.parse(guest.get("Expiry"), DAY))) throw new Fail("E_GUEST_OVER");
        return groups.get(((Map<?, ?>) data.get("guest")).get("group"));
    }

    /** Member records of a group (uid "All") or the one member asked for; passwords are never sent. */
    List<Map<String, String>> members(Map<String, Object> g, String uid) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> m : users.values()) {
            if (m.get("app_id").equals(g.get("app_id")) && (uid.equalsIgnoreCase("All") || m.get("user_id").equals(uid))) {
                Map<String, String> copy = new LinkedHashMap<>(m);
                copy.put("u_password", "");
                out.add(copy);
            }
        }
        if (out.isEmpty()) throw new Fail("E_NOT_FOUND");
        return out;
    }

    /** The member named by uid, who must belong to the group named by appid. */
    Map<String, String> member(Map<String, String> p) {
        Map<String, String> u = users.get(need(p, "uid"));
        if (u == null || !u.get("app_id").equals(need(p, "appid"))) throw new Fail("E_NOT_FOUND");
        return u;
    }

    static boolean tripOn(Map<String, String> u) {
        return !LocalDate.parse(u.get("end_date"), DAY).isBefore(LocalDate.now());
    }

    static void set(Map<String, String> u, String... kv) {
        for (int i = 0; i < kv.length; i += 2) u.put(kv[i], kv[i + 1]);
        u.put("m_by", u.get("user_id"));
        u.put("m_date", LocalDateTime.now().format(STAMP));
    }

    static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    static List<Map<String, String>> one(String... kv) {
        return List.of(map(kv));
    }

    static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty()) throw new Fail("E_PARAMS");
        return v.trim();
    }

    static String yesNo(Map<String, String> p, String key) {
        String v = need(p, key).toUpperCase();
        if (!v.equals("Y") && !v.equals("N")) throw new Fail("E_PARAMS");
        return v;
    }

    static String number(Map<String, String> p, String key) {
        try {
            Double.parseDouble(need(p, key));
            return p.get(key).trim();
        } catch (NumberFormatException e) {
            throw new Fail("E_PARAMS");
        }
    }

    /** Compares dotted versions part by part as numbers: 1.0.1.1.3 is newer than 1.0.1. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? parse(x[i]) : 0, i < y.length ? parse(y[i]) : 0);
            if (d != 0) return d;
        }
        return 0;
    }

    static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
