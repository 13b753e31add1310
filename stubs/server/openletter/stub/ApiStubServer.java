package openletter.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stand-in for the app's remote Open Letter API server (ApiUrl.BASE_URL, ".../Open_letter/Api.php"), which can't
 * be had here. It serves every action the app calls on http://127.0.0.1:PORT/Open_letter/Api.php: form POSTs
 * (application/x-www-form-urlencoded, as loopj's RequestParams sends them) with "action" naming the operation,
 * answered with {"success":1,"result":...} or {"success":0,"result":"message"}. A request that holds a file
 * (edit_profile's photo) comes as multipart/form-data; the file is kept and served at /Open_letter/photo/N.
 * Every answer is computed from state kept in memory (users, follows, letters, likes, views, comments, replies),
 * built only from the requests it was sent. It starts with no users and no letters; the letter categories come
 * from stubs/server/categories.txt (one name per line, ids 1..n in line order).
 * Dates sent by the app (bd, dob, start_date, end_date) are in Utilis.getDateToString's form, yyyy-MM-dd; times
 * sent back (created_date, c_time, r_time) in Utilis.getDateAndCurrentTime's, yyyy-MM-dd HH:mm:ss.
 */
public class ApiStubServer {

    public static final int PAGE_SIZE = 10;

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.US);
    private static final DateTimeFormatter SHOWN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss", Locale.US);
    private static final String[] USER_KEYS = {"userID", "firstname", "surname", "username", "about_me", "email",
            "address", "country", "zipcode", "dob", "facebook_link", "twitter_link", "website", "visibility", "userImage"};
    private static final String[] EDITABLE = {"firstname", "surname", "username", "email", "country", "zipcode",
            "address", "about_me", "dob", "facebook_link", "twitter_link", "website", "visibility"};

    private final HttpServer server;
    private final List<String> categories = new ArrayList<>();
    // userID n is users.get(n - 1), letterID n is letters.get(n - 1), commentID n is comments.get(n - 1).
    private final List<Map<String, String>> users = new ArrayList<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Set<String> follows = new HashSet<>(); // "followerID>followedID"
    private final List<Letter> letters = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<byte[]> photos = new ArrayList<>(); // photo n is photos.get(n - 1)

    private static class Letter {
        int id;
        String userId, title, description;
        LocalDateTime created;
        List<String> categoryIds, tagIds;
        Set<String> likers = new HashSet<>();
        int views;
    }

    // A reply is a Comment whose parentId is the commentID it answers.
    private static class Comment {
        int id;
        String letterId, userId, text, parentId;
        LocalDateTime time;
    }

    private static class Fail extends Exception {
        Fail(String message) {
            super(message);
        }
    }

    public ApiStubServer(int port) throws IOException {
        this(port, "stubs/server/categories.txt");
    }

    /** Binds 127.0.0.1:port at once (0 = any free port); start() begins serving. */
    public ApiStubServer(int port, String categoriesFile) throws IOException {
        for (String line : Files.readAllLines(Paths.get(categoriesFile), UTF_8)) {
            if (!line.trim().isEmpty()) {
                categories.add(line.trim());
            }
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/Open_letter/Api.php", this::handle);
        server.createContext("/Open_letter/photo/", this::photo);
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> p = new HashMap<>();
        byte[] raw = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(raw, type.substring(type.indexOf("boundary=") + "boundary=".length()), p);
        } else {
            for (String pair : new String(raw, UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    p.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
                }
            }
        }
        String answer;
        try {
            answer = answer(p);
        } catch (Fail f) {
            answer = failure(f.getMessage());
        } catch (Exception e) {
            answer = failure("Bad request: " + e);
        }
        byte[] bytes = answer.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The fields of a multipart/form-data body into p. A file's content is kept as a photo, and p gets the address
     * it is served at in its place.
     */
    private void multipart(byte[] raw, String boundary, Map<String, String> p) {
        // ISO-8859-1 maps each byte to one char and back, so a file's bytes come through unchanged.
        for (String part : new String(raw, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int head = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find() || name.start() > head) {
                continue;
            }
            // The part's content ends with the CRLF that comes before the next boundary.
            byte[] value = part.substring(head + 4, part.length() - 2).getBytes(ISO_8859_1);
            if (part.substring(0, head).contains("filename=")) {
                photos.add(value);
                p.put(name.group(1), "http://127.0.0.1:" + getPort() + "/Open_letter/photo/" + photos.size());
            } else {
                p.put(name.group(1), new String(value, UTF_8));
            }
        }
    }

    /** GET /Open_letter/photo/N: the bytes of photo N as they were uploaded. */
    private void photo(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] bytes;
        try {
            bytes = photos.get(Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)) - 1);
        } catch (RuntimeException e) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(Map<String, String> p) throws Exception {
        String action = req(p, "action");
        switch (action) {
            case "user_login": {
                Map<String, String> u = byEmail(req(p, "email"));
                if (u == null || !req(p, "password").equals(passwords.get(u.get("userID")))) {
                    throw new Fail("Wrong email or password");
                }
                return ok(new JSONArray().put(new JSONObject(u)));
            }
            case "isSocialEmailExist": {
                Map<String, String> u = byEmail(req(p, "email"));
                if (u == null) {
                    throw new Fail("No account uses this email");
                }
                return ok(new JSONArray().put(new JSONObject(u)));
            }
            case "forgot_password": {
                String email = req(p, "email");
                if (byEmail(email) == null) {
                    throw new Fail("No account uses this email");
                }
                return new JSONObject().put("success", 1).put("msg", "A password reset was requested for " + email).toString();
            }
            case "register":
            case "SocialRegister": {
                String email = req(p, "email");
                String password = action.equals("register") ? req(p, "password") : null;
                req(p, "firstname");
                req(p, "surname");
                req(p, "username");
                if (byEmail(email) != null) {
                    throw new Fail("This email is already registered");
                }
                Map<String, String> u = new LinkedHashMap<>();
                for (String key : USER_KEYS) {
                    u.put(key, p.getOrDefault(key, ""));
                }
                u.put("userID", String.valueOf(users.size() + 1));
                u.put("dob", p.getOrDefault("bd", ""));
                u.put("userImage", "");
                users.add(u);
                if (password != null) {
                    passwords.put(u.get("userID"), password);
                }
                return ok(new JSONArray().put(new JSONObject(u)));
            }
            case "edit_profile": {
                Map<String, String> u = user(req(p, "userID"));
                for (String key : EDITABLE) {
                    if (p.containsKey(key)) {
                        u.put(key, p.get(key));
                    }
                }
                // The address of the uploaded photo; missing or empty means no new photo was picked.
                if (!p.getOrDefault("uploadedimage", "").isEmpty()) {
                    u.put("userImage", p.get("uploadedimage"));
                }
                return ok(new JSONArray().put(new JSONObject(u)));
            }
            case "user_detail": {
                Map<String, String> u = user(req(p, "userID"));
                String id = u.get("userID");
                List<Letter> own = select(l -> l.userId.equals(id), null);
                JSONArray newest = new JSONArray();
                for (int i = 0; i < Math.min(3, own.size()); i++) {
                    newest.put(letterJson(own.get(i), id));
                }
                JSONObject o = new JSONObject(u);
                o.put("total_letter", String.valueOf(own.size()));
                o.put("total_follower", String.valueOf(followers(id).size()));
                o.put("total_following", String.valueOf(following(id).size()));
                o.put("user_letter", newest);
                return ok(new JSONArray().put(o));
            }
            case "user_follower_list":
            case "user_following_list": {
                String id = user(req(p, "userID")).get("userID");
                JSONArray rows = new JSONArray();
                for (Map<String, String> u : action.equals("user_follower_list") ? followers(id) : following(id)) {
                    String uid = u.get("userID");
                    rows.put(new JSONObject().put("userfollowID", uid).put("username", u.get("username"))
                            .put("userImage", u.get("userImage"))
                            .put("total_letter", String.valueOf(select(l -> l.userId.equals(uid), null).size())));
                }
                return ok(rows);
            }
            case "add_user_following": {
                String id = user(req(p, "userID")).get("userID");
                Map<String, String> other = user(req(p, "followingID"));
                if (id.equals(other.get("userID"))) {
                    throw new Fail("You can't follow yourself");
                }
                String key = id + ">" + other.get("userID");
                if (follows.remove(key)) {
                    return ok("You no longer follow " + other.get("username"));
                }
                follows.add(key);
                return ok("You now follow " + other.get("username"));
            }
            case "user_friends": {
                JSONArray rows = new JSONArray();
                for (Map<String, String> u : following(user(req(p, "userID")).get("userID"))) {
                    rows.put(new JSONObject().put("friendsID", u.get("userID")).put("friendName", u.get("username")));
                }
                return ok(rows);
            }
            case "get_category_list": {
                JSONArray rows = new JSONArray();
                for (int i = 0; i < categories.size(); i++) {
                    rows.put(new JSONObject().put("categoryID", String.valueOf(i + 1)).put("name", categories.get(i)));
                }
                return ok(rows);
            }
            case "add_letter": {
                Letter l = new Letter();
                l.userId = user(req(p, "userID")).get("userID");
                l.title = req(p, "title");
                l.description = req(p, "description");
                l.categoryIds = ids(req(p, "categoryIDs"));
                l.tagIds = ids(p.getOrDefault("tagIDs", ""));
                for (String tagId : l.tagIds) {
                    user(tagId);
                }
                l.created = LocalDateTime.now();
                l.id = letters.size() + 1;
                letters.add(l);
                return ok("Your letter has been published");
            }
            case "letter_list": {
                String asker = p.containsKey("loginID") ? p.get("loginID") : p.get("userID");
                String author = p.get("userID");
                return page(select(l -> author == null || l.userId.equals(author), null), p, asker);
            }
            case "letter_filter":
                return filter(p);
            case "letter_like":
            case "letter_dislike": {
                String id = user(req(p, "userID")).get("userID");
                Letter l = letter(req(p, "letterID"));
                if (action.equals("letter_like")) {
                    l.likers.add(id);
                } else {
                    l.likers.remove(id);
                }
                return ok(new JSONArray().put(new JSONObject().put("total_like", String.valueOf(l.likers.size()))));
            }
            case "letter_view": {
                Letter l = letter(req(p, "letterID"));
                l.views++;
                return ok(new JSONArray().put(new JSONObject().put("total_views", String.valueOf(l.views))));
            }
            case "letter_comment": {
                String letterId = String.valueOf(letter(req(p, "letterID")).id);
                JSONArray rows = new JSONArray();
                for (Comment c : comments) {
                    if (c.parentId == null && c.letterId.equals(letterId)) {
                        Map<String, String> u = users.get(Integer.parseInt(c.userId) - 1);
                        rows.put(new JSONObject().put("letterID", letterId).put("commentID", String.valueOf(c.id))
                                .put("c_comment", c.text).put("c_username", u.get("username"))
                                .put("c_userImage", u.get("userImage")).put("c_time", SHOWN.format(c.time))
                                .put("reply", replies(String.valueOf(c.id))));
                    }
                }
                return ok(rows);
            }
            case "add_comment": {
                Comment c = new Comment();
                c.letterId = String.valueOf(letter(req(p, "letterID")).id);
                c.userId = user(req(p, "userID")).get("userID");
                c.text = req(p, "comment");
                if (p.containsKey("commentID")) {
                    c.parentId = String.valueOf(comment(req(p, "commentID")).id);
                }
                c.time = LocalDateTime.now();
                c.id = comments.size() + 1;
                comments.add(c);
                return ok(new JSONArray().put(new JSONObject().put("commentID", String.valueOf(c.id))));
            }
            case "comment_reply_list":
                return ok(replies(String.valueOf(comment(req(p, "commentID")).id)));
            default:
                throw new Fail("Unknown action: " + action);
        }
    }

    private String filter(Map<String, String> p) throws Exception {
        String filter = req(p, "filter");
        String asker = p.containsKey("userID") ? p.get("userID") : p.get("loginID");
        Comparator<Letter> likes = Comparator.comparingInt(l -> -l.likers.size());
        Comparator<Letter> views = Comparator.comparingInt(l -> -l.views);
        switch (filter) {
            case "category": {
                String category = req(p, "categoryID");
                return page(select(l -> l.categoryIds.contains(category), null), p, asker);
            }
            case "time_period": {
                LocalDate start = day(req(p, "start_date"));
                LocalDate end = day(req(p, "end_date"));
                return page(select(l -> !l.created.toLocalDate().isBefore(start)
                        && !l.created.toLocalDate().isAfter(end), null), p, asker);
            }
            case "latest":
                return page(select(l -> true, null), p, asker);
            case "popularity":
                return page(select(l -> true, likes), p, asker);
            case "views":
                return page(select(l -> true, views), p, asker);
            case "region": {
                String country = user(req(p, "userID")).get("country");
                return page(select(l -> author(l).get("country").equalsIgnoreCase(country), null), p, asker);
            }
            case "keyword_search": {
                String keyword = req(p, "keyword").toLowerCase(Locale.ROOT);
                return page(select(l -> l.title.toLowerCase(Locale.ROOT).contains(keyword)
                        || l.description.toLowerCase(Locale.ROOT).contains(keyword), null), p, asker);
            }
            default:
                throw new Fail("Unknown filter: " + filter);
        }
    }

    /** The letters matching the test, ordered by the given order and then newest first. */
    private List<Letter> select(Predicate<Letter> test, Comparator<Letter> order) {
        List<Letter> found = new ArrayList<>();
        for (Letter l : letters) {
            if (test.test(l)) {
                found.add(l);
            }
        }
        Comparator<Letter> newest = Comparator.comparingInt(l -> -l.id);
        found.sort(order == null ? newest : order.thenComparing(newest));
        return found;
    }

    /** Page pageID (1-based, default 1) of PAGE_SIZE letters; past the end an empty page, success 1. */
    private String page(List<Letter> found, Map<String, String> p, String asker) throws Exception {
        int page = Integer.parseInt(p.getOrDefault("pageID", "1").trim());
        JSONArray rows = new JSONArray();
        for (int i = Math.max(0, (page - 1) * PAGE_SIZE); i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            rows.put(letterJson(found.get(i), asker));
        }
        return ok(rows);
    }

    /** A letter row; user_liked and user_is_follower are for the asking user. */
    private JSONObject letterJson(Letter l, String asker) throws Exception {
        Map<String, String> a = author(l);
        int count = 0;
        for (Comment c : comments) {
            if (c.parentId == null && c.letterId.equals(String.valueOf(l.id))) {
                count++;
            }
        }
        JSONArray tags = new JSONArray();
        for (String tagId : l.tagIds) {
            Map<String, String> t = user(tagId);
            tags.put(new JSONObject().put("username", t.get("username")).put("userImage", t.get("userImage")));
        }
        return new JSONObject().put("letterID", String.valueOf(l.id)).put("title", l.title)
                .put("description", l.description).put("total_views", String.valueOf(l.views))
                .put("created_date", SHOWN.format(l.created)).put("total_like", String.valueOf(l.likers.size()))
                .put("userID", l.userId).put("username", a.get("username")).put("userImage", a.get("userImage"))
                .put("address", a.get("address")).put("country", a.get("country")).put("zipcode", a.get("zipcode"))
                .put("comments", String.valueOf(count)).put("user_liked", l.likers.contains(asker) ? "1" : "0")
                .put("user_is_follower", follows.contains(asker + ">" + l.userId) ? "1" : "0")
                .put("letter_tag", tags);
    }

    private JSONArray replies(String commentId) throws Exception {
        JSONArray rows = new JSONArray();
        for (Comment r : comments) {
            if (commentId.equals(r.parentId)) {
                Map<String, String> u = users.get(Integer.parseInt(r.userId) - 1);
                rows.put(new JSONObject().put("r_comment", r.text).put("r_username", u.get("username"))
                        .put("r_userImage", u.get("userImage")).put("r_time", SHOWN.format(r.time)));
            }
        }
        return rows;
    }

    private List<Map<String, String>> followers(String id) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> u : users) {
            if (follows.contains(u.get("userID") + ">" + id)) {
                found.add(u);
            }
        }
        return found;
    }

    private List<Map<String, String>> following(String id) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> u : users) {
            if (follows.contains(id + ">" + u.get("userID"))) {
                found.add(u);
            }
        }
        return found;
    }

    private Map<String, String> byEmail(String email) {
        for (Map<String, String> u : users) {
            if (u.get("email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private Map<String, String> author(Letter l) {
        return users.get(Integer.parseInt(l.userId) - 1);
    }

    private Map<String, String> user(String id) throws Fail {
        return users.get(index(id, users.size(), "user"));
    }

    private Letter letter(String id) throws Fail {
        return letters.get(index(id, letters.size(), "letter"));
    }

    private Comment comment(String id) throws Fail {
        return comments.get(index(id, comments.size(), "comment"));
    }

    private static int index(String id, int size, String what) throws Fail {
        try {
            int n = Integer.parseInt(id.trim());
            if (n >= 1 && n <= size) {
                return n - 1;
            }
        } catch (NumberFormatException e) {
            // falls through to the failure below
        }
        throw new Fail("No such " + what + ": " + id);
    }

    private static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    private static LocalDate day(String text) throws Fail {
        try {
            return LocalDate.parse(text.trim(), DAY);
        } catch (RuntimeException e) {
            throw new Fail("Dates must look like yyyy-MM-dd: " + text);
        }
    }

    /** A field's value; absent or blank is a missing required field. */
    private static String req(Map<String, String> p, String name) throws Fail {
        String value = p.get(name);
        if (value == null || value.trim().isEmpty()) {
            throw new Fail("Missing field: " + name);
        }
        return value;
    }

    private static String ok(Object result) throws Exception {
        return new JSONObject().put("success", 1).put("result", result).toString();
    }

    private static String failure(String message) {
        return "{\"success\":0,\"result\":" + JSONObject.quote(message) + "}";
    }
}
