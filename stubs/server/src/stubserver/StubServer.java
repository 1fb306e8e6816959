// Stand-in for the app's HTTP server: the store/api/*.php scripts and the media files, on 127.0.0.1.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the seed tables (stubs/server/seed.txt) in memory as rows of string columns, answers the
 * scripts from them and changes them as the scripts ask. Uploaded files are kept in memory and
 * served back by GET under the paths handed out.
 */
public class StubServer {

    private static final String API = "store/api/";
    private static final String[] SONG_KEYS = {"cover_thumb", "cover_medium", "channel_id", "video_duration",
            "video_link", "has_video", "likes", "downloads", "file_link", "language", "genere"};

    private final HttpServer http;
    private final Path seed;
    private final String root;
    private final Map<String, List<Map<String, String>>> db = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    /** Run from the project root: java stubs/server/src/stubserver/StubServer.java [port] [seedfile] */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8765);
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.txt");
        System.out.println("Server stand-in at " + start(port, seed).root());
    }

    public static StubServer start(int port) throws IOException {
        return start(port, Paths.get("stubs/server/seed.txt"));
    }

    public static StubServer start(int port, Path seed) throws IOException {
        return new StubServer(port, seed);
    }

    private StubServer(int port, Path seed) throws IOException {
        this.seed = seed;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        root = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        load();
        http.createContext("/", this::handle);
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String root() {
        return root;
    }

    public synchronized void reset() {
        try {
            load();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        files.clear();
    }

    public void stop() {
        http.stop(0);
    }

    // ---- seed and tables ----

    private void load() throws IOException {
        db.clear();
        List<Map<String, String>> rows = null;
        String[] cols = null;
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                rows = rowsOf(line.substring(1, line.indexOf(']')));
                cols = null;
                continue;
            }
            String[] cells = line.split("\\|", -1);
            if (cols == null) {
                cols = cells;
                continue;
            }
            Map<String, String> r = new LinkedHashMap<>();
            for (int i = 0; i < cols.length; i++) {
                r.put(cols[i].trim(), i < cells.length ? cells[i].trim().replace("{base}", root) : "");
            }
            rows.add(r);
        }
    }

    private List<Map<String, String>> rowsOf(String table) {
        return db.computeIfAbsent(table, k -> new ArrayList<>());
    }

    /** Adds or removes the user's link to the item in the table, moving the item's count with it. */
    private String toggle(String table, String uid, String key, Map<String, String> item, String count) {
        Map<String, String> l = link(table, uid, key, item.get(key));
        if (l != null) {
            rowsOf(table).remove(l);
            add(item, count, -1);
            return "removed";
        }
        rowsOf(table).add(row("user_id", uid, key, item.get(key)));
        add(item, count, 1);
        return "inserted";
    }

    private Map<String, String> find(String table, String key, String value) {
        for (Map<String, String> r : rowsOf(table)) if (r.get(key).equals(value)) return r;
        return null;
    }

    private List<Map<String, String>> all(String table, String key, String value) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> r : rowsOf(table)) if (r.get(key).equals(value)) out.add(r);
        return out;
    }

    /** The row of a user-to-thing link table (likes, subscriptions, downloads, user_prefs), or null. */
    private Map<String, String> link(String table, String userId, String key, String value) {
        for (Map<String, String> r : all(table, "user_id", userId)) if (r.get(key).equals(value)) return r;
        return null;
    }

    private static Map<String, String> row(String... kv) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
        return r;
    }

    private static String field(Map<String, String> r, String key) {
        return r == null || r.get(key) == null ? "" : r.get(key);
    }

    private String nextId(String table, String key) {
        int max = 0;
        for (Map<String, String> r : rowsOf(table)) max = Math.max(max, Integer.parseInt(r.get(key)));
        return String.valueOf(max + 1);
    }

    private static void add(Map<String, String> r, String key, int delta) {
        r.put(key, String.valueOf(Integer.parseInt(r.get(key)) + delta));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
    }

    private void record(String userId, String type, String date, String amount, String status) {
        rowsOf("statements").add(row("user_id", userId, "trans_type", type, "date", date, "amount", amount, "status", status));
    }

    private static byte[] base64(String s) {
        if (s == null || s.isEmpty()) return null;
        try {
            return Base64.getDecoder().decode(s);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static boolean missing(Map<String, String> f, String... keys) {
        for (String k : keys) if (f.get(k) == null) return true;
        return false;
    }

    // ---- reply shapes ----

    /** A song object; variant 'A' lowercase keys, 'B' trending (Song_* and created_id), 'C' retrieve (Song_*). */
    private static Map<String, Object> song(Map<String, String> s, char variant) {
        boolean upper = variant != 'A';
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("q_id", s.get("q_id"));
        o.put(upper ? "Song_id" : "song_id", s.get("song_id"));
        o.put("category_id", s.get("category_id"));
        o.put(upper ? "Song_name" : "song_name", s.get("song_name"));
        o.put(upper ? "Song_description" : "song_description", s.get("song_description"));
        for (String k : SONG_KEYS) o.put(k, s.get(k));
        o.put(variant == 'B' ? "created_id" : "created_at", s.get("created_at"));
        o.put("updated_at", s.get("updated_at"));
        o.put("official", s.get("official"));
        return o;
    }

    private static List<Object> songs(List<Map<String, String>> rows) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> s : rows) out.add(song(s, 'A'));
        return out;
    }

    /** Songs named by a link table's song_id column, in link order, skipping deleted ones. */
    private List<Object> linkedSongs(String table, String userId) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> l : all(table, "user_id", userId)) {
            Map<String, String> s = find("songs", "song_id", l.get("song_id"));
            if (s != null) rows.add(s);
        }
        return songs(rows);
    }

    /** A channel with Songs_uploaded (its song count) and the logo under logoKey ("logo_img" or "image"). */
    private Map<String, Object> channel(Map<String, String> c, String logoKey) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("channel_name", c.get("channel_name"));
        o.put("channel_description", c.get("channel_description"));
        o.put("channel_cover", c.get("channel_cover"));
        o.put("is_verified", c.get("is_verified"));
        o.put("Songs_uploaded", String.valueOf(all("songs", "channel_id", c.get("channel_id")).size()));
        o.put("channel_id", c.get("channel_id"));
        o.put("subscriber_count", c.get("subscriber_count"));
        o.put(logoKey, c.get("logo_img"));
        return o;
    }

    private static Map<String, Object> pref(Map<String, String> p) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("pref_name", p.get("pref_name"));
        o.put("pref_type", p.get("pref_type"));
        o.put("pref_id", p.get("pref_id"));
        return o;
    }

    private List<Object> userPrefs(String userId) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> l : all("user_prefs", "user_id", userId)) {
            Map<String, String> p = find("prefs", "pref_id", l.get("pref_id"));
            if (p != null) out.add(pref(p));
        }
        return out;
    }

    /** The user's prefs of one type, each with its songs under "0" (songKey "language" or "genere"). */
    private List<Object> prefSongs(String userId, String type, String songKey) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> l : all("user_prefs", "user_id", userId)) {
            Map<String, String> p = find("prefs", "pref_id", l.get("pref_id"));
            if (p == null || !p.get("pref_type").equals(type)) continue;
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> s : rowsOf("songs")) {
                if (s.get(songKey).equalsIgnoreCase(p.get("pref_name"))) rows.add(s);
            }
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("pref_name", p.get("pref_name"));
            o.put("pref_id", p.get("pref_id"));
            o.put("0", songs(rows));
            out.add(o);
        }
        return out;
    }

    private Map<String, Object> home(String userId) {
        Map<String, Object> o = new LinkedHashMap<>();
        List<Map<String, String>> byLikes = new ArrayList<>(rowsOf("songs"));
        byLikes.sort((a, b) -> Integer.parseInt(b.get("likes")) - Integer.parseInt(a.get("likes")));
        List<Object> trending = new ArrayList<>();
        for (Map<String, String> s : byLikes.subList(0, Math.min(10, byLikes.size()))) trending.add(song(s, 'B'));
        o.put("getTrendingSongList", trending);

        List<Object> artists = new ArrayList<>();
        for (Map<String, String> a : rowsOf("artists")) {
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("artist_id", a.get("artist_id"));
            x.put("artist_name", a.get("artist_name"));
            x.put("song_count", String.valueOf(all("songs", "artist_id", a.get("artist_id")).size()));
            x.put("artist_img", a.get("artist_img"));
            artists.add(x);
        }
        o.put("getArtistData", artists);

        List<Object> channels = new ArrayList<>();
        for (Map<String, String> c : rowsOf("channels")) channels.add(channel(c, "logo_img"));
        o.put("channel_data", channels);

        List<Object> subscribed = new ArrayList<>();
        for (Map<String, String> l : all("subscriptions", "user_id", userId)) {
            Map<String, String> c = find("channels", "channel_id", l.get("channel_id"));
            if (c == null) continue;
            List<Map<String, String>> rows = all("songs", "channel_id", c.get("channel_id"));
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("channel_id", c.get("channel_id"));
            x.put("channel_name", c.get("channel_name"));
            x.put("channel_img", c.get("logo_img"));
            x.put("channel_descr", c.get("channel_description"));
            x.put("subscriber_count", c.get("subscriber_count"));
            x.put("channel_cover", c.get("channel_cover"));
            x.put("songs_uploaded", String.valueOf(rows.size()));
            x.put("is_verified", c.get("is_verified"));
            Map<String, Object> inner = new LinkedHashMap<>();
            inner.put("music", songs(rows));
            x.put("0", inner);
            subscribed.add(x);
        }
        o.put("content_of_subscribed_channel", subscribed);
        o.put("preference_language_data", prefSongs(userId, "lan", "language"));
        o.put("preference_genere_data", prefSongs(userId, "gen", "genere"));
        return o;
    }

    private Map<String, Object> videos() {
        List<Object> official = new ArrayList<>();
        List<Object> other = new ArrayList<>();
        for (Map<String, String> s : rowsOf("songs")) {
            if (!s.get("has_video").equals("1")) continue;
            Map<String, String> c = find("channels", "channel_id", s.get("channel_id"));
            Map<String, Object> x = new LinkedHashMap<>();
            x.put("channel_id", s.get("channel_id"));
            x.put("channel_name", field(c, "channel_name"));
            x.put("channel_description", field(c, "channel_description"));
            x.put("channel_img", field(c, "logo_img"));
            for (String k : new String[]{"song_id", "song_name", "song_description", "cover_medium",
                    "video_duration", "video_link", "likes", "created_at"}) {
                x.put(k, s.get(k));
            }
            (s.get("official").equals("1") ? official : other).add(x);
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("musicAssam", official);
        o.put("other", other);
        return o;
    }

    private Map<String, Object> user(Map<String, String> u) {
        Map<String, String> c = find("channels", "user_id", u.get("user_id"));
        Map<String, Object> o = new LinkedHashMap<>();
        for (String k : new String[]{"u_id", "user_id", "first_name", "last_name", "email", "phone_number", "image"}) {
            o.put(k, u.get(k));
        }
        o.put("channel_id", field(c, "channel_id"));
        o.put("channel_name", field(c, "channel_name"));
        o.put("channel_description", field(c, "channel_description"));
        o.put("channel_cover", field(c, "channel_cover"));
        o.put("is_verified", field(c, "is_verified"));
        return o;
    }

    private List<Object> promotions() {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> p : rowsOf("promotions")) {
            boolean isChannel = p.get("channel_or_song").equals("0");
            Map<String, String> s = isChannel ? find("channels", "channel_id", p.get("stuff_id"))
                    : find("songs", "song_id", p.get("stuff_id"));
            if (s == null) continue;
            Map<String, Object> o = new LinkedHashMap<>();
            o.put("id", p.get("id"));
            o.put("channel_or_song", p.get("channel_or_song"));
            o.put("stuff_id", p.get("stuff_id"));
            o.put("name", isChannel ? s.get("channel_name") : s.get("song_name"));
            o.put("image", isChannel ? s.get("logo_img") : s.get("cover_thumb"));
            o.put("user_name", p.get("user_name"));
            o.put("cover", isChannel ? s.get("channel_cover") : s.get("cover_medium"));
            out.add(o);
        }
        return out;
    }

    private static List<Object> plain(List<Map<String, String>> rows, String... keys) {
        List<Object> out = new ArrayList<>();
        for (Map<String, String> r : rows) {
            Map<String, Object> o = new LinkedHashMap<>();
            for (String k : keys) o.put(k, r.get(k));
            out.add(o);
        }
        return out;
    }

    // ---- scripts ----

    /** The reply of one script: a String is sent as is, a Map or List as JSON; null means no such script. */
    private Object script(String name, Map<String, String> f) {
        String uid = field(f, "user_id");
        Map<String, String> u = find("users", "user_id", uid);
        Map<String, String> own = find("channels", "user_id", uid);
        Map<String, String> s = find("songs", "song_id", field(f, "song_id"));
        Map<String, String> c = find("channels", "channel_id", field(f, "channel_id"));
        switch (name) {
            case "login.php": {
                for (Map<String, String> x : rowsOf("users")) {
                    if (x.get("email").equalsIgnoreCase(field(f, "email")) && x.get("password").equals(field(f, "password"))) {
                        return user(x);
                    }
                }
                return "failed";
            }
            case "if_user_has_channel.php":
                return own != null ? "true" : "false";
            case "get_Home_Page_Content.php":
                return home(uid);
            case "getVideo_fragment_data.php":
                return videos();
            case "getChannelData.php":
                return songs(all("songs", "channel_id", field(f, "channel_id")));
            case "getArtistContentData.php":
                return songs(all("songs", "artist_id", field(f, "artist_id")));
            case "search.php": {
                List<Map<String, String>> rows = new ArrayList<>();
                String phrase = field(f, "phrase").toLowerCase();
                for (Map<String, String> x : rowsOf("songs")) if (x.get("song_name").toLowerCase().contains(phrase)) rows.add(x);
                return songs(rows);
            }
            case "search_channel.php": {
                List<Object> out = new ArrayList<>();
                String phrase = field(f, "phrase").toLowerCase();
                for (Map<String, String> x : rowsOf("channels")) {
                    if (x.get("channel_name").toLowerCase().contains(phrase)) out.add(channel(x, "image"));
                }
                return out;
            }
            case "channel_image.php": {
                byte[] img = base64(f.get("image"));
                String type = field(f, "type");
                Map<String, Object> o = new LinkedHashMap<>();
                if (own == null || img == null || field(f, "name").isEmpty() || !(type.equals("a") || type.equals("b"))) {
                    o.put("status", 101);
                    o.put("message", "failed");
                    return o;
                }
                String path = API + "image/" + (type.equals("a") ? "channel_logo/" : "channel_cover/") + f.get("name") + ".jpg";
                files.put(path, img);
                own.put(type.equals("a") ? "logo_img" : "channel_cover", path);
                o.put("status", 102);
                o.put("message", "success");
                o.put("path", path);
                return o;
            }
            case "channel_data.php": {
                if (own == null) return "failed";
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("channel_id", own.get("channel_id"));
                o.put("channel_name", own.get("channel_name"));
                o.put("channel_description", own.get("channel_description"));
                o.put("channel_cover", own.get("channel_cover"));
                o.put("image", own.get("logo_img"));
                o.put("is_verified", own.get("is_verified"));
                o.put("subscriber_count", own.get("subscriber_count"));
                o.put("songs_uploaded", field(u, "songs_uploaded"));
                o.put("songs_left", field(u, "songs_left"));
                return o;
            }
            case "get_channel_like_data.php": {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put("subscription", link("subscriptions", uid, "channel_id", field(f, "channel_id")) != null);
                o.put("like", link("likes", uid, "song_id", field(f, "song_id")) != null);
                o.put("channel_name", field(c, "channel_name"));
                o.put("subscriber", c == null ? "0" : c.get("subscriber_count"));
                o.put("image", field(c, "logo_img"));
                return o;
            }
            case "addSubscription.php": {
                if (u == null || c == null) return "failed";
                return toggle("subscriptions", uid, "channel_id", c, "subscriber_count");
            }
            case "like_toogle.php": {
                if (u == null || s == null) return "failed";
                return toggle("likes", uid, "song_id", s, "likes");
            }
            case "like_data_from_server.php":
                return linkedSongs("likes", uid);
            case "language_genre.php":
            case "prferences.php": {
                List<Object> out = new ArrayList<>();
                for (Map<String, String> p : rowsOf("prefs")) out.add(pref(p));
                return out;
            }
            case "getUsrPreference.php":
                return userPrefs(uid);
            case "tugglePreference.php": {
                Map<String, String> p = find("prefs", "pref_id", field(f, "pref_id"));
                if (u == null || p == null) return "failed";
                Map<String, String> l = link("user_prefs", uid, "pref_id", p.get("pref_id"));
                if (field(f, "operation").equals("added")) {
                    if (l == null) rowsOf("user_prefs").add(row("user_id", uid, "pref_id", p.get("pref_id")));
                } else if (field(f, "operation").equals("remove")) {
                    rowsOf("user_prefs").remove(l);
                } else {
                    return "failed";
                }
                return "success";
            }
            case "add_preference.php": {
                if (u == null || f.get("preferences") == null) return "failed";
                rowsOf("user_prefs").removeAll(all("user_prefs", "user_id", uid));
                for (String id : f.get("preferences").split(",")) {
                    String pid = id.trim();
                    if (find("prefs", "pref_id", pid) != null && link("user_prefs", uid, "pref_id", pid) == null) {
                        rowsOf("user_prefs").add(row("user_id", uid, "pref_id", pid));
                    }
                }
                return "success";
            }
            case "add_language.php":
            case "add_genre.php": {
                boolean lan = name.equals("add_language.php");
                String pname = field(f, lan ? "language" : "genre").trim();
                if (pname.isEmpty()) return "failed";
                String type = lan ? "lan" : "gen";
                for (Map<String, String> p : rowsOf("prefs")) {
                    if (p.get("pref_type").equals(type) && p.get("pref_name").equalsIgnoreCase(pname)) return "success";
                }
                rowsOf("prefs").add(row("pref_id", nextId("prefs", "pref_id"), "pref_type", type, "pref_name", pname));
                return "success";
            }
            case "create_channel.php": {
                if (u == null || own != null || c != null || missing(f, "channel_id", "channel_name", "channel_description", "language")
                        || f.get("channel_id").isEmpty() || f.get("channel_name").isEmpty()) {
                    return "failed";
                }
                rowsOf("channels").add(row("channel_id", f.get("channel_id"), "user_id", uid, "channel_name", f.get("channel_name"),
                        "channel_description", f.get("channel_description"), "language", f.get("language"), "channel_cover", "", "logo_img", "",
                        "is_verified", "0", "monetized", "0", "subscriber_count", "0"));
                return "success";
            }
            case "add_song_cover.php": {
                byte[] thumb = base64(f.get("thumb"));
                byte[] medium = base64(f.get("medium"));
                if (thumb == null || medium == null || field(f, "file_name").isEmpty()) return "failed";
                files.put(API + "image/cover_thumb/" + f.get("file_name"), thumb);
                files.put(API + "image/cover_medium/" + f.get("file_name"), medium);
                return "success";
            }
            case "upload.php": {
                byte[] audio = base64(f.get("file"));
                if (audio == null || field(f, "file_name").isEmpty()) return "failed";
                files.put(API + "contents/" + f.get("file_name"), audio);
                return "success";
            }
            case "addSongContent.php": {
                if (u == null || c == null || Integer.parseInt(u.get("songs_left")) <= 0
                        || missing(f, "song_id", "song_name", "song_description", "cover_thumb", "cover_medium",
                        "video_duration", "video_link", "file_link", "language", "genere", "created_at", "updated_at")) {
                    return "failed";
                }
                String link = f.get("video_link");
                rowsOf("songs").add(row("q_id", nextId("songs", "q_id"), "song_id", f.get("song_id"), "category_id", "0",
                        "song_name", f.get("song_name"), "song_description", f.get("song_description"),
                        "cover_thumb", f.get("cover_thumb"), "cover_medium", f.get("cover_medium"),
                        "channel_id", c.get("channel_id"), "artist_id", "", "video_duration", f.get("video_duration"),
                        "video_link", link, "has_video", link.isEmpty() || link.equals("NA") ? "0" : "1",
                        "likes", "0", "downloads", "0", "file_link", f.get("file_link"), "language", f.get("language"),
                        "genere", f.get("genere"), "created_at", f.get("created_at"), "updated_at", f.get("updated_at"),
                        "official", "0"));
                add(u, "songs_uploaded", 1);
                add(u, "songs_left", -1);
                return "success";
            }
            case "get_wallet_information.php": {
                if (u == null) return "failed";
                Map<String, Object> o = new LinkedHashMap<>();
                for (String k : new String[]{"balance", "total_earning", "total_redeemed", "songs_uploaded", "songs_left"}) {
                    o.put(k, u.get(k));
                }
                o.put("monetized", own != null && own.get("monetized").equals("1") ? "1" : "0");
                return o;
            }
            case "place_redeem.php": {
                int amount;
                try {
                    amount = Integer.parseInt(field(f, "amount").trim());
                } catch (NumberFormatException e) {
                    return "failed";
                }
                if (u == null) return "failed";
                if (amount < 5000) return "minimum";
                if (amount > Integer.parseInt(u.get("balance"))) return "insufficient";
                add(u, "balance", -amount);
                add(u, "total_redeemed", amount);
                record(uid, "Redeem", today(), String.valueOf(amount), "Pending");
                return "success";
            }
            case "monitize_channel.php": {
                if (c == null || own != c || field(f, "trans_id").isEmpty()) return "failed";
                c.put("monetized", "1");
                record(uid, "Monetization", today(), "500", "Success");
                return "success";
            }
            case "checkMonetizationStatus.php":
                if (c == null) return "failed";
                return c.get("monetized").equals("1") ? "success" : "false";
            case "update_buy_space.php": {
                int count;
                try {
                    count = Integer.parseInt(field(f, "count"));
                } catch (NumberFormatException e) {
                    return "failed";
                }
                if (u == null || count <= 0 || missing(f, "date", "amount", "trans_id")) return "failed";
                add(u, "songs_left", count);
                record(uid, "Buy Space (" + count + ")", f.get("date"), f.get("amount"), "Success");
                return "success";
            }
            case "inser_for_adver.php":
                if (u == null || missing(f, "date", "amount", "trans_type", "trans_id", "stuff_id", "channel_post")) {
                    return "failed";
                }
                record(uid, "Boost: " + f.get("trans_type"), f.get("date"), f.get("amount"), "Pending");
                return "success";
            case "account_statement.php":
                return plain(all("statements", "user_id", uid), "trans_type", "date", "amount", "status");
            case "client_getAdvertise.php":
                return promotions();
            case "advertise_channel.php":
                return c == null ? "failed" : channel(c, "image");
            case "retriveSongData.php":
                return s == null ? "failed" : song(s, 'C');
            case "notification.php":
                return plain(rowsOf("notifications"), "notification_id", "notification_title", "notification_body",
                        "notification_type", "content_id", "content_image");
            case "update_music_content.php": {
                if (s == null || missing(f, "song_name", "description", "video_url", "video_duration")) return "failed";
                String link = f.get("video_url");
                s.put("song_name", f.get("song_name"));
                s.put("song_description", f.get("description"));
                s.put("video_link", link);
                s.put("video_duration", f.get("video_duration"));
                s.put("has_video", link.isEmpty() || link.equals("NA") ? "0" : "1");
                s.put("updated_at", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
                return "success";
            }
            case "deleteContent.php":
                if (s == null) return "failed";
                rowsOf("songs").remove(s);
                if (s.get("file_link").startsWith(root)) files.remove(s.get("file_link").substring(root.length()));
                return "success";
            case "spaceStatus.php":
                return u != null && Integer.parseInt(u.get("songs_left")) > 0 ? "success" : "failed";
            case "registerDownload.php":
                if (u == null || s == null) return "failed";
                if (link("downloads", uid, "song_id", s.get("song_id")) == null) {
                    rowsOf("downloads").add(row("user_id", uid, "song_id", s.get("song_id")));
                    add(s, "downloads", 1);
                }
                return "success";
            case "getDownloads.php":
                return linkedSongs("downloads", uid);
            default:
                return null;
        }
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            if (path.startsWith(API) && path.endsWith(".php")) {
                String query = ex.getRequestURI().getRawQuery();
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Object reply = script(path.substring(API.length()), form((query == null ? "" : query) + "&" + body));
                if (reply == null) {
                    send(ex, 404, "text/plain; charset=UTF-8", "no such script".getBytes(StandardCharsets.UTF_8));
                } else if (reply instanceof String) {
                    send(ex, 200, "text/plain; charset=UTF-8", ((String) reply).getBytes(StandardCharsets.UTF_8));
                } else {
                    StringBuilder sb = new StringBuilder();
                    json(sb, reply);
                    send(ex, 200, "application/json; charset=UTF-8", sb.toString().getBytes(StandardCharsets.UTF_8));
                }
            } else {
                byte[] data = files.get(path);
                if (data == null) {
                    send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, path.startsWith(API + "contents/") ? "audio/mpeg" : "image/jpeg", data);
                }
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=UTF-8", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> form(String text) {
        Map<String, String> f = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            f.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return f;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    /** Writes String, Boolean, Number, Map and List values as JSON. */
    private static void json(StringBuilder sb, Object o) {
        if (o instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!first) sb.append(',');
                first = false;
                json(sb, String.valueOf(e.getKey()));
                sb.append(':');
                json(sb, e.getValue());
            }
            sb.append('}');
        } else if (o instanceof List) {
            sb.append('[');
            boolean first = true;
            for (Object x : (List<?>) o) {
                if (!first) sb.append(',');
                first = false;
                json(sb, x);
            }
            sb.append(']');
        } else if (o instanceof Boolean || o instanceof Number) {
            sb.append(o);
        } else if (o == null) {
            sb.append("null");
        } else {
            sb.append('"');
            for (char ch : o.toString().toCharArray()) {
                switch (ch) {
                    case '"': sb.append("\\\""); break;
                    case '\\': sb.append("\\\\"); break;
                    case '\n': sb.append("\\n"); break;
                    case '\r': sb.append("\\r"); break;
                    case '\t': sb.append("\\t"); break;
                    default:
                        if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                        else sb.append(ch);
                }
            }
            sb.append('"');
        }
    }
}
