// Stands in for the app's server, which can't be had here. It serves the endpoints of
// service/AppService.java that the app calls, from stubs/backend/seed.json plus the state it keeps
// while it runs. JSON keys are those of the app's model/ and response/ classes; seed keys that
// start with "_" are the stand-in's own bookkeeping and never leave it. It also serves the media
// host's images as plain placeholders made on the fly (GET /media/...).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class BackendServer {

    /** One drip-feed day: the next lesson day unlocks this many seconds after the current one. */
    static final long DAY_SECONDS = 86400;
    /** A one-time code stays valid this long. */
    static final long OTP_SECONDS = 600;
    static final int SALES_PER_PAGE = 10;
    static final int POSTS_PER_PAGE = 10;
    static final int COMMENTS_PER_PAGE = 50;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Pattern PHONE = Pattern.compile("09\\d{9}");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Map<String, BackendServer> RUNNING = new ConcurrentHashMap<>();
    private static volatile BackendServer lastStarted;

    private HttpServer http;
    private final String baseUrl;
    /** The seed, deep-copied; everything the server changes while it runs is changed here. */
    private final JsonObject db;
    private final Map<String, String[]> otps = new HashMap<>(); // phone -> {code, expiry}
    private final List<String> log = new CopyOnWriteArrayList<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private long clockOffset;

    // ------------------------------------------------------------------------------------------
    // Starting, stopping and what tests may read

    /** Runs the stand-in on 127.0.0.1:port (default 8080) until the process is stopped. */
    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        new BackendServer(port, loadSeed());
        Thread.currentThread().join();
    }

    /**
     * Starts a fresh stand-in (fresh seed state) in-process on a free loopback port and returns
     * its base URL, e.g. "http://127.0.0.1:41234" (no trailing slash).
     */
    public static String start() {
        try {
            return new BackendServer(0, loadSeed()).baseUrl;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /** The running stand-in with this base URL, or null. */
    public static BackendServer of(String baseUrl) {
        return RUNNING.get(strip(baseUrl));
    }

    /** The stand-in started last in this process. */
    public static BackendServer last() {
        return lastStarted;
    }

    /**
     * The one-time code currently valid for this phone (the one the log printed last), asked of
     * the stand-in started last, then of any other running one.
     */
    public static String lastOtp(String phone) {
        String code = lastStarted == null ? null : lastStarted.otpFor(phone);
        for (BackendServer s : RUNNING.values()) {
            if (code == null) code = s.otpFor(phone);
        }
        return code;
    }

    public static void stop(String baseUrl) {
        BackendServer s = RUNNING.remove(strip(baseUrl));
        if (s != null) s.http.stop(0);
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** Test hook: stops answering (connections are refused) until serveAgain(); state is kept. */
    public void stopServing() {
        http.stop(0);
    }

    /** Test hook: answers again on the same port after stopServing(). */
    public void serveAgain() throws IOException {
        int port = Integer.parseInt(baseUrl.substring(baseUrl.lastIndexOf(':') + 1));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    /** The code currently valid for the phone, or null; the same code the log printed. */
    public synchronized String otpFor(String phone) {
        String[] c = otps.get(normalizePhone(phone));
        return c == null ? null : c[0];
    }

    /** Every line the stand-in logged, oldest first. */
    public List<String> log() {
        return Collections.unmodifiableList(new ArrayList<>(log));
    }

    /** Moves the stand-in's clock forward, e.g. by DAY_SECONDS to unlock the next lesson day. */
    public synchronized void advanceClock(long seconds) {
        clockOffset += seconds;
    }

    /** Adds an item to a stored collection, e.g. a newer "updates" entry or a "sales" row. */
    public synchronized void add(String collection, JsonObject item) {
        if (!db.has(collection)) db.add(collection, new JsonArray());
        db.getAsJsonArray(collection).add(item.deepCopy());
    }

    /** A copy of one stored collection, e.g. "users", "payments", "comments", "messages". */
    public synchronized JsonArray state(String collection) {
        return arr(collection).deepCopy();
    }

    private BackendServer(int port, JsonObject seed) throws IOException {
        this.db = seed;
        prepareState();
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        http.createContext("/", this::handle);
        http.start();
        baseUrl = "http://127.0.0.1:" + http.getAddress().getPort();
        registerRoutes();
        RUNNING.put(baseUrl, this);
        lastStarted = this;
        log("started on " + baseUrl);
    }

    private static String strip(String url) {
        return url != null && url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    /**
     * Finds seed.json: the system property step.backend.seed, then stubs/backend/seed.json from
     * the working directory or any parent of the compiled class's location.
     */
    static JsonObject loadSeed() throws IOException {
        List<Path> candidates = new ArrayList<>();
        String prop = System.getProperty("step.backend.seed");
        if (prop != null) candidates.add(Paths.get(prop));
        candidates.add(Paths.get("stubs", "backend", "seed.json"));
        try {
            Path p = Paths.get(BackendServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            for (; p != null; p = p.getParent()) {
                candidates.add(p.resolve("stubs/backend/seed.json"));
                candidates.add(p.resolve("seed.json"));
            }
        } catch (Exception ignored) {
            // no code source: rely on the other places
        }
        for (Path c : candidates) {
            if (Files.isRegularFile(c)) {
                return JsonParser.parseString(Files.readString(c, StandardCharsets.UTF_8)).getAsJsonObject();
            }
        }
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
            if (in != null) return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        throw new IOException("seed.json not found (looked at " + candidates + ")");
    }

    /** Turns the seed's relative bits into running state: clocks start now, results get graded. */
    private void prepareState() {
        long now = now();
        for (String c : new String[]{"users", "payments", "comments", "course_contacts", "results",
                "messages", "crashes", "sales"}) {
            if (!db.has(c)) db.add(c, new JsonArray());
        }
        for (JsonElement u : arr("users")) {
            JsonObject user = u.getAsJsonObject();
            if (!user.has("_progress")) user.add("_progress", new JsonObject());
            for (Map.Entry<String, JsonElement> e : user.getAsJsonObject("_progress").entrySet()) {
                e.getValue().getAsJsonObject().addProperty("since", now);
            }
        }
        // seeded times are "seconds ago"; make them absolute
        for (String c : new String[]{"payments", "sales"}) {
            for (JsonElement e : arr(c)) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("timestamp", now - num(o, "_ago"));
            }
        }
        for (JsonElement e : arr("comments")) {
            JsonObject o = e.getAsJsonObject();
            o.addProperty("date", date(now - num(o, "_ago")));
        }
        for (JsonElement e : arr("results")) {
            JsonObject r = e.getAsJsonObject();
            JsonObject graded = grade(byId("tests", num(r, "test_id")), r.getAsJsonArray("answers"), num(r, "left_time"));
            graded.addProperty("_user", num(r, "_user"));
            for (Map.Entry<String, JsonElement> g : graded.entrySet()) r.add(g.getKey(), g.getValue());
        }
    }

    // ------------------------------------------------------------------------------------------
    // HTTP plumbing

    interface Handler {
        Reply handle(Req req);
    }

    record Route(String method, boolean auth, Handler handler) {
    }

    static final class Req {
        String method, path;
        Map<String, String> params = new HashMap<>();
        String body = "";
        JsonObject user;
        String host;

        String str(String k) {
            String v = params.get(k);
            return v == null ? "" : v;
        }

        int integer(String k) {
            try {
                return Integer.parseInt(str(k).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, String body) {
            this(status, type, body.getBytes(StandardCharsets.UTF_8));
        }

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Reply json(int status, Object body) {
        String text = body instanceof JsonElement ? GSON.toJson((JsonElement) body) : GSON.toJson(body);
        return new Reply(status, "application/json; charset=utf-8", text);
    }

    static Reply ok(Object body) {
        return json(200, body);
    }

    static Reply error(int status, String detail) {
        JsonObject o = new JsonObject();
        o.addProperty("detail", detail);
        return json(status, o);
    }

    static Reply done(String detail) {
        return error(200, detail);
    }

    static Reply html(int status, String body) {
        return new Reply(status, "text/html; charset=utf-8", body);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        String line = ex.getRequestMethod() + " " + ex.getRequestURI();
        try {
            Req req = new Req();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            req.host = ex.getRequestHeaders().getFirst("Host");
            parseForm(ex.getRequestURI().getRawQuery(), req.params);
            byte[] raw = ex.getRequestBody().readAllBytes();
            req.body = new String(raw, StandardCharsets.UTF_8);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) parseForm(req.body, req.params);
            reply = dispatch(req, ex.getRequestHeaders().getFirst("Authorization"));
        } catch (Exception e) {
            log("error on " + line + ": " + e);
            reply = error(500, "internal error");
        }
        log(line + " -> " + reply.status);
        byte[] out = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private synchronized Reply dispatch(Req req, String authorization) {
        String path = req.path.endsWith("/") ? req.path : req.path + "/";
        if (path.startsWith("/pay/")) return gateway(req);
        if (path.startsWith("/media/") && req.method.equals("GET")) return media(req.path);
        Route route = routes.get(path);
        if (route == null) return error(404, "no such endpoint");
        if (!route.method.equals(req.method)) return error(405, "use " + route.method);
        req.user = userByAuthorization(authorization);
        if (route.auth && req.user == null) {
            // the day endpoints switch on the body's status, so they get it in a 200 reply
            if (path.equals("/api/v3/today/") || path.equals("/api/v3/day/")) return ok(dayStatus(401));
            return error(401, "missing or unknown token");
        }
        return route.handler.handle(req);
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void route(String method, String path, boolean auth, Handler h) {
        routes.put(path, new Route(method, auth, h));
    }

    private void registerRoutes() {
        // account
        route("POST", "/api/v2/user/otp/", false, this::sendOtp);
        route("POST", "/api/v2/user/otp/verify/", false, this::verifyOtp);
        route("POST", "/api/v2/user/otp/complete/", true, this::completeRegistration);
        route("POST", "/api/v2/splash/", true, r -> ok(splashReply(r.user, false)));
        route("GET", "/api/v4/update/", false, this::update);
        // courses and days
        route("GET", "/api/v4/user/courses/", true, this::myCourses);
        route("POST", "/api/v2/course/", true, this::course);
        route("POST", "/api/v4/courses/cat/", false, this::categoryCourses);
        route("POST", "/api/v3/today/", true, this::today);
        route("POST", "/api/v3/day/", true, this::day);
        route("POST", "/api/v2/questions/", true, this::questions);
        route("POST", "/api/v3/finals/", true, this::finals);
        route("POST", "/api/v3/final/", true, this::finalTest);
        route("POST", "/api/v3/final_result/", true, this::finalResult);
        route("GET", "/api/v2/advice/", true, this::advice);
        route("GET", "/api/v2/translate/", false, this::translate);
        // packages, sellers and payments
        route("GET", "/api/v4/packages/", false, this::packages);
        route("POST", "/api/v2/package/", true, this::onePackage);
        route("POST", "/api/v2/user/seller/verify/", true, this::sellerVerify);
        route("POST", "/api/v2/user/seller/sales/", true, this::sellerSales);
        route("POST", "/api/v2/payment/request/", true, this::paymentRequest);
        route("POST", "/api/v2/bazaar/verify/", true, this::bazaarVerify);
        route("GET", "/api/v2/payment/", true, this::paymentList);
        // content
        route("GET", "/api/v4/faq/", false, r -> ok(publicList(arr("faq"))));
        route("POST", "/api/v4/page/", false, this::page);
        route("GET", "/api/v4/opinions/", false, r -> ok(publicList(arr("opinions"))));
        route("POST", "/api/v4/post/archive/", false, this::postArchive);
        route("POST", "/api/v4/post/", false, this::post);
        route("POST", "/api/v4/post/comments/", false, this::comments);
        route("POST", "/api/v4/post/add_comment/", true, this::addComment);
        // course contacts, contact and crash reports
        route("POST", "/api/v3/course_contacts/", true, this::courseContacts);
        route("POST", "/api/v3/course_contact/", true, this::registerContact);
        route("POST", "/api/v3/course_contact/delete/", true, this::deleteContact);
        route("POST", "/api/v2/contact/", true, this::contact);
        route("POST", "/api/v4/crash/", false, this::crash);
    }

    // ------------------------------------------------------------------------------------------
    // Media: placeholder images

    /** The app's media host, from the setting the app reads (step.media.url). */
    static String mediaUrl() {
        return System.getProperty("step.media.url", "https://app.sample-host.example");
    }

    /**
     * A placeholder for an image path: one solid shape on a plain background, its colour taken
     * from the path. An .svg path gets an SVG of one shape; other files (audio, PDF) are not here.
     */
    static Reply media(String path) {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        Color color = Color.getHSBColor(Math.floorMod(path.hashCode(), 12) / 12f, 0.6f, 0.8f);
        if (ext.equals("svg")) {
            String svg = String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"48\" height=\"48\" "
                    + "viewBox=\"0 0 48 48\"><circle cx=\"24\" cy=\"24\" r=\"20\" fill=\"#%06x\"/></svg>", color.getRGB() & 0xffffff);
            return new Reply(200, "image/svg+xml", svg);
        }
        String format = ext.equals("png") ? "png" : ext.equals("jpg") || ext.equals("jpeg") ? "jpeg" : null;
        if (format == null) return error(404, "no such file");
        BufferedImage image = new BufferedImage(640, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xf5f5f5));
        g.fillRect(0, 0, 640, 320);
        g.setColor(color);
        g.fillOval(200, 40, 240, 240);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return new Reply(200, "image/" + format, out.toByteArray());
    }

    // ------------------------------------------------------------------------------------------
    // Account: one-time codes, splash, update

    private Reply sendOtp(Req r) {
        String phone = normalizePhone(r.str("phone"));
        if (!PHONE.matcher(phone).matches()) return error(400, "phone must be 11 digits starting with 09");
        String code = String.format("%05d", RANDOM.nextInt(100000));
        otps.put(phone, new String[]{code, String.valueOf(now() + OTP_SECONDS)});
        log("OTP for " + phone + ": " + code);
        JsonObject o = new JsonObject();
        o.addProperty("detail", "code sent");
        o.addProperty("expires_in", OTP_SECONDS);
        return ok(o);
    }

    private Reply verifyOtp(Req r) {
        String phone = normalizePhone(r.str("phone"));
        String[] c = otps.get(phone);
        String given = normalizeDigits(r.str("otp_token")).trim();
        if (c == null || Long.parseLong(c[1]) < now() || !c[0].equals(given)) {
            return error(400, "wrong or expired code");
        }
        otps.remove(phone);
        JsonObject user = null;
        for (JsonElement u : arr("users")) {
            if (phone.equals(str(u.getAsJsonObject(), "phone"))) user = u.getAsJsonObject();
        }
        boolean created = user == null;
        if (created) {
            user = new JsonObject();
            user.addProperty("id", nextId("users"));
            user.addProperty("phone", phone);
            user.add("_progress", new JsonObject());
            user.add("_bought_terms", new JsonArray());
            user.add("_bought_packages", new JsonArray());
            arr("users").add(user);
            log("new user " + num(user, "id") + " for " + phone);
        }
        if (str(user, "token").isEmpty()) user.addProperty("token", randomToken());
        return ok(splashReply(user, created));
    }

    private Reply completeRegistration(Req r) {
        String fullname = r.str("fullname").trim();
        String email = r.str("email").trim();
        if (fullname.isEmpty()) return error(400, "fullname is required");
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) return error(400, "email is not valid");
        r.user.addProperty("fullname", fullname);
        r.user.addProperty("first_name", fullname.split("\\s+")[0]);
        if (!email.isEmpty()) r.user.addProperty("email", email);
        log("user " + num(r.user, "id") + " completed profile: " + fullname + " <" + email + ">");
        return ok(publicUser(r.user));
    }

    private JsonObject splashReply(JsonObject user, boolean newUser) {
        JsonObject o = new JsonObject();
        o.add("user", publicUser(user));
        o.add("term_statuses", termStatuses(user));
        o.add("banners", publicList(arr("banners")));
        o.add("configs", publicList(arr("configs")));
        JsonObject seller = sellerOf(user);
        if (seller != null) o.add("seller", sellerReply(seller));
        o.addProperty("new_user", newUser);
        return o;
    }

    private Reply update(Req r) {
        JsonObject newest = null;
        for (JsonElement e : arr("updates")) {
            JsonObject u = e.getAsJsonObject();
            if (newest == null || num(u, "new_version_code") > num(newest, "new_version_code")) newest = u;
        }
        return newest == null ? error(404, "no update") : ok(pub(newest));
    }

    // ------------------------------------------------------------------------------------------
    // Courses, terms and the days' lessons

    private Reply myCourses(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : sorted(arr("courses"), "order")) {
            if (enrolled(r.user, num(c, "id"))) out.add(publicCourse(c, false));
        }
        return out.isEmpty() ? error(404, "no course") : ok(out);
    }

    private Reply course(Req r) {
        JsonObject c = byId("courses", r.integer("course_id"));
        return c == null ? error(404, "no such course") : ok(publicCourse(c, true));
    }

    private Reply categoryCourses(Req r) {
        int page = r.integer("page"), perPage = r.integer("per_page");
        if (page < 1 || perPage < 1) return error(400, "page and per_page start at 1");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject c : sorted(arr("courses"), "order")) {
            if (num(c, "category") == r.integer("category_id")) all.add(c);
        }
        int pages = (all.size() + perPage - 1) / perPage;
        if (page > pages) return error(404, "no courses on this page");
        JsonArray items = new JsonArray();
        for (int i = (page - 1) * perPage; i < Math.min(all.size(), page * perPage); i++) {
            items.add(publicCourse(all.get(i), false));
        }
        JsonObject o = new JsonObject();
        o.add("courses", items);
        o.addProperty("page", page);
        o.addProperty("num_pages", pages);
        return ok(o);
    }

    /**
     * Course and post images are handed out whole, on the app's media host, since the app loads
     * them as they are.
     */
    private static void wholeImage(JsonObject item, JsonObject out) {
        if (!str(item, "image").isEmpty()) out.addProperty("image", mediaUrl() + str(item, "image"));
    }

    private JsonObject publicCourse(JsonObject c, boolean withTerms) {
        JsonObject o = pub(c);
        wholeImage(c, o);
        List<JsonObject> terms = termsOf(num(c, "id"));
        o.addProperty("terms_count", terms.size());
        if (withTerms) {
            JsonArray ts = new JsonArray();
            for (JsonObject t : terms) ts.add(pub(t));
            o.add("terms", ts);
        }
        return o;
    }

    private Reply today(Req r) {
        int courseId = r.integer("course_id");
        if (byId("courses", courseId) == null || termsOf(courseId).isEmpty()) return ok(dayStatus(404));
        JsonObject p = progress(r.user, courseId, true);
        if (p == null) {
            // not started and the first term is not theirs: the first term asks for payment
            JsonObject first = termsOf(courseId).get(0);
            return ok(closed(first) ? dayStatus(403, "this term is closed")
                    : dayStatus(402, "term " + str(first, "title") + " is not bought"));
        }
        return dayReply(r.user, courseId, byId("terms", num(p, "term")), num(p, "day"));
    }

    private Reply day(Req r) {
        int courseId = r.integer("course_id"), dayNo = r.integer("day");
        JsonObject term = byId("terms", r.integer("term_id"));
        if (term == null || num(term, "course_id") != courseId || dayNo < 1 || dayNo > num(term, "days")) {
            return ok(dayStatus(404));
        }
        return dayReply(r.user, courseId, term, dayNo);
    }

    /** The body status the app switches on: 403 closed, 402 unpaid, 423 not yet, 200 the lesson. */
    private Reply dayReply(JsonObject user, int courseId, JsonObject term, int dayNo) {
        if (closed(term)) return ok(dayStatus(403, "this term is closed"));
        if (!owns(user, term)) return ok(dayStatus(402, "term " + str(term, "title") + " is not bought"));
        JsonObject p = progress(user, courseId, true);
        if (p == null) return ok(dayStatus(402, "no term of this course is bought"));
        long ahead = daysBetween(courseId, byId("terms", num(p, "term")), num(p, "day"), term, dayNo);
        if (ahead > 0) {
            JsonObject o = dayStatus(423, "this day is not open yet");
            long left = p.get("since").getAsLong() + ahead * DAY_SECONDS - now();
            o.addProperty("time_to_unlock", Math.max(1, left));
            return ok(o);
        }
        JsonArray resources = new JsonArray();
        for (JsonElement e : arr("resources")) {
            JsonObject res = e.getAsJsonObject();
            if (num(res, "term") == num(term, "id") && num(res, "from_day") <= dayNo && dayNo <= num(res, "to_day")) {
                resources.add(pub(res));
            }
        }
        JsonObject o = dayStatus(200);
        o.add("resources", resources);
        o.add("term_statuses", termStatuses(user));
        return ok(o);
    }

    private static JsonObject dayStatus(int status) {
        return dayStatus(status, null);
    }

    private static JsonObject dayStatus(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        if (message != null) o.addProperty("message", message);
        return o;
    }

    /**
     * The user's place in a course ({term, day, since}), moved on by one day per DAY_SECONDS
     * since it was last moved; it stops at the first day of a term they don't own or that is
     * closed. A course not started is started, when create is set, at day 1 of its first term
     * they own that is not closed.
     */
    private JsonObject progress(JsonObject user, int courseId, boolean create) {
        JsonObject all = user.getAsJsonObject("_progress");
        JsonObject p = all.getAsJsonObject(String.valueOf(courseId));
        List<JsonObject> terms = termsOf(courseId);
        if (p == null) {
            JsonObject start = null;
            for (JsonObject t : terms) {
                if (start == null && owns(user, t) && !closed(t)) start = t;
            }
            if (!create || start == null) return null;
            p = new JsonObject();
            p.addProperty("term", num(start, "id"));
            p.addProperty("day", 1);
            p.addProperty("since", now());
            all.add(String.valueOf(courseId), p);
            log("user " + num(user, "id") + " started course " + courseId);
        }
        while (now() >= p.get("since").getAsLong() + DAY_SECONDS) {
            JsonObject term = byId("terms", num(p, "term"));
            if (!owns(user, term) || closed(term)) break;
            if (num(p, "day") < num(term, "days")) {
                p.addProperty("day", num(p, "day") + 1);
            } else {
                JsonObject next = null;
                for (JsonObject t : terms) {
                    if (next == null && num(t, "order") > num(term, "order")) next = t;
                }
                if (next == null) break;
                p.addProperty("term", num(next, "id"));
                p.addProperty("day", 1);
            }
            p.addProperty("since", p.get("since").getAsLong() + DAY_SECONDS);
        }
        return p;
    }

    /** Lesson days from (fromTerm, fromDay) forward to (toTerm, toDay); 0 or less if not after. */
    private long daysBetween(int courseId, JsonObject fromTerm, int fromDay, JsonObject toTerm, int toDay) {
        long a = 0, b = 0, offset = 0;
        for (JsonObject t : termsOf(courseId)) {
            if (num(t, "id") == num(fromTerm, "id")) a = offset + fromDay;
            if (num(t, "id") == num(toTerm, "id")) b = offset + toDay;
            offset += num(t, "days");
        }
        return b - a;
    }

    private JsonArray termStatuses(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject c : sorted(arr("courses"), "order")) {
            int courseId = num(c, "id");
            if (!user.getAsJsonObject("_progress").has(String.valueOf(courseId))) continue;
            JsonObject p = progress(user, courseId, false);
            JsonObject term = byId("terms", num(p, "term"));
            boolean paid = false;
            for (JsonObject t : termsOf(courseId)) paid |= bought(user, t);
            JsonObject s = new JsonObject();
            s.addProperty("course_id", courseId);
            s.addProperty("current_term", num(term, "id"));
            s.addProperty("current_term_order", num(term, "order"));
            s.addProperty("current_day", num(p, "day"));
            s.addProperty("is_unlocked", paid);
            out.add(s);
        }
        return out;
    }

    private List<JsonObject> termsOf(int courseId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : sorted(arr("terms"), "order")) {
            if (num(t, "course_id") == courseId) out.add(t);
        }
        return out;
    }

    /** Bought directly or in a bought package. Nothing is ever bought through the app. */
    private boolean bought(JsonObject user, JsonObject term) {
        int id = num(term, "id");
        if (contains(user.getAsJsonArray("_bought_terms"), id)) return true;
        JsonArray packs = user.getAsJsonArray("_bought_packages");
        if (packs != null) {
            for (JsonElement pk : packs) {
                JsonObject pack = byId("packages", pk.getAsInt());
                if (pack != null && contains(pack.getAsJsonArray("_terms"), id)) return true;
            }
        }
        return false;
    }

    /** Bought, or free (price 0). */
    private boolean owns(JsonObject user, JsonObject term) {
        return num(term, "price") == 0 || bought(user, term);
    }

    private static boolean closed(JsonObject term) {
        return term.has("_closed") && term.get("_closed").getAsBoolean();
    }

    private boolean enrolled(JsonObject user, int courseId) {
        if (user.getAsJsonObject("_progress").has(String.valueOf(courseId))) return true;
        for (JsonObject t : termsOf(courseId)) {
            if (bought(user, t)) return true;
        }
        return false;
    }

    private Reply questions(Req r) {
        JsonObject res = byId("resources", r.integer("resource_id"));
        if (res == null) return error(404, "no such resource");
        JsonObject term = byId("terms", num(res, "term"));
        if (term != null && !owns(r.user, term)) return error(402, "term not bought");
        JsonArray out = new JsonArray();
        for (JsonObject q : sorted(arr("questions"), "order")) {
            if (num(q, "_resource") == num(res, "id")) out.add(pub(q));
        }
        return ok(out);
    }

    private Reply advice(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : sorted(arr("courses"), "order")) {
            int courseId = num(c, "id");
            if (!r.user.getAsJsonObject("_progress").has(String.valueOf(courseId))) continue;
            JsonObject p = progress(r.user, courseId, false);
            JsonObject current = byId("terms", num(p, "term"));
            JsonArray advices = new JsonArray();
            for (JsonElement e : arr("resources")) {
                JsonObject res = e.getAsJsonObject();
                JsonObject term = byId("terms", num(res, "term"));
                if (!"ADVICE".equals(str(res, "type")) || term == null || num(term, "course_id") != courseId) continue;
                if (owns(r.user, term) && daysBetween(courseId, current, num(p, "day"), term, num(res, "from_day")) <= 0) {
                    advices.add(pub(res));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("course_id", courseId);
            o.addProperty("course_title", str(c, "title"));
            o.add("course_advices", advices);
            out.add(o);
        }
        return ok(out);
    }

    // ------------------------------------------------------------------------------------------
    // Final tests

    private Reply finals(Req r) {
        int courseId = r.integer("course_id");
        if (byId("courses", courseId) == null) return error(404, "no such course");
        JsonArray out = new JsonArray();
        for (JsonObject t : sorted(arr("tests"), "id")) {
            if (num(t, "_course") == courseId) out.add(publicTest(r.user, t));
        }
        return ok(out);
    }

    private JsonObject publicTest(JsonObject user, JsonObject test) {
        JsonObject o = pub(test);
        JsonObject term = byId("terms", num(test, "_term"));
        o.addProperty("tc_title", str(term, "title"));
        o.addProperty("questions_count", testQuestions(test).size());
        o.addProperty("is_allow", testAllowed(user, test));
        o.addProperty("is_taken", resultOf(user, num(test, "id")) != null);
        return o;
    }

    /** Open once the user has reached the last day of the test's term, or gone past it. */
    private boolean testAllowed(JsonObject user, JsonObject test) {
        int courseId = num(test, "_course");
        if (!user.getAsJsonObject("_progress").has(String.valueOf(courseId))) return false;
        JsonObject p = progress(user, courseId, false);
        JsonObject term = byId("terms", num(test, "_term"));
        return daysBetween(courseId, byId("terms", num(p, "term")), num(p, "day"), term, num(term, "days")) <= 0;
    }

    private List<JsonObject> testQuestions(JsonObject test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject q : sorted(arr("questions"), "order")) {
            if (num(q, "_test") == num(test, "id")) out.add(q);
        }
        return out;
    }

    private JsonObject resultOf(JsonObject user, int testId) {
        for (JsonElement e : arr("results")) {
            JsonObject res = e.getAsJsonObject();
            if (num(res, "test_id") == testId && num(res, "_user") == num(user, "id")) return res;
        }
        return null;
    }

    private Reply finalTest(Req r) {
        JsonObject test = byId("tests", r.integer("test_id"));
        if (test == null) return error(404, "no such test");
        JsonObject mine = resultOf(r.user, num(test, "id"));
        if (mine == null && !testAllowed(r.user, test)) return error(403, "test not open yet");
        JsonObject o = new JsonObject();
        JsonArray qs = new JsonArray();
        for (JsonObject q : testQuestions(test)) {
            JsonObject pq = pub(q);
            pq.addProperty("test_title", str(test, "title"));
            qs.add(pq);
        }
        o.add("questions", qs);
        if (mine != null) {
            JsonObject sheet = pub(mine);
            sheet.addProperty("test_title", str(test, "title"));
            sheet.addProperty("tc_title", str(byId("terms", num(test, "_term")), "title"));
            sheet.addProperty("length", num(test, "length"));
            sheet.addProperty("user_rank", rank(mine));
            o.add("answer_sheet", sheet);
        }
        return ok(o);
    }

    private Reply finalResult(Req r) {
        JsonObject sheet;
        try {
            sheet = JsonParser.parseString(r.body).getAsJsonObject();
        } catch (Exception e) {
            return error(400, "answer sheet must be JSON");
        }
        JsonObject test = byId("tests", num(sheet, "test_id"));
        if (test == null) return error(404, "no such test");
        if (resultOf(r.user, num(test, "id")) == null && !testAllowed(r.user, test)) return error(403, "test not open yet");
        JsonArray answers = sheet.has("answers") && sheet.get("answers").isJsonArray() ? sheet.getAsJsonArray("answers") : new JsonArray();
        JsonObject graded = grade(test, answers, num(sheet, "left_time"));
        graded.addProperty("_user", num(r.user, "id"));
        JsonObject old = resultOf(r.user, num(test, "id"));
        if (old != null) arr("results").remove(old);
        arr("results").add(graded);
        log("user " + num(r.user, "id") + " finished test " + num(test, "id") + ": score " + num(graded, "score"));
        JsonObject o = pub(graded);
        o.addProperty("user_rank", rank(graded));
        return ok(o);
    }

    /** "ans1" is the right answer, "passed" (or nothing) is no answer, anything else is wrong. */
    private JsonObject grade(JsonObject test, JsonArray answers, int leftTime) {
        int count = testQuestions(test).size(), right = 0, wrong = 0, none = 0;
        JsonArray kept = new JsonArray();
        for (int i = 0; i < count; i++) {
            String a = i < answers.size() && !answers.get(i).isJsonNull() ? answers.get(i).getAsString() : "passed";
            kept.add(a);
            if (a.equals("ans1")) right++;
            else if (a.equals("passed") || a.isEmpty()) none++;
            else wrong++;
        }
        int length = num(test, "length") * 60;
        JsonObject o = new JsonObject();
        o.addProperty("test_id", num(test, "id"));
        o.addProperty("questions_count", count);
        o.addProperty("true_answers", right);
        o.addProperty("false_answers", wrong);
        o.addProperty("no_answers", none);
        o.add("answers", kept);
        o.addProperty("left_time", Math.max(0, Math.min(leftTime, length)));
        o.addProperty("answer_time", length - num(o, "left_time"));
        o.addProperty("score", count == 0 ? 0 : Math.round(right * 100f / count));
        return o;
    }

    /** 1 + results of the same test with a higher score, or the same score in less time. */
    private int rank(JsonObject result) {
        int rank = 1;
        for (JsonElement e : arr("results")) {
            JsonObject o = e.getAsJsonObject();
            if (o == result || num(o, "test_id") != num(result, "test_id")) continue;
            if (num(o, "score") > num(result, "score")
                    || (num(o, "score") == num(result, "score") && num(o, "answer_time") < num(result, "answer_time"))) {
                rank++;
            }
        }
        return rank;
    }

    // ------------------------------------------------------------------------------------------
    // Translation (TranslateDialogFragment loads this page in a WebView)

    private Reply translate(Req r) {
        String word = r.str("word").trim();
        String key = word.toLowerCase(Locale.ROOT).replaceAll("^[^\\p{L}\\p{N}]+|[^\\p{L}\\p{N}]+$", "");
        JsonObject dict = db.has("dictionary") ? db.getAsJsonObject("dictionary") : new JsonObject();
        if (key.isEmpty()) return html(400, page("<p>No word was given.</p>"));
        if (!dict.has(key)) return html(404, page("<p>No translation found for &quot;" + escape(word) + "&quot;.</p>"));
        return html(200, page("<p dir=\"rtl\">" + escape(dict.get(key).getAsString()) + "</p>"));
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head>"
                + "<body>" + body + "</body></html>";
    }

    // ------------------------------------------------------------------------------------------
    // Packages, seller codes and payments

    private Reply packages(Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject p : sorted(arr("packages"), "id")) out.add(pub(p));
        return out.isEmpty() ? error(404, "no package") : ok(out);
    }

    private Reply onePackage(Req r) {
        JsonObject p = byId("packages", r.integer("package_id"));
        if (p == null) return error(404, "no such package");
        JsonObject o = pub(p);
        JsonArray terms = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("_terms")) terms.add(pub(byId("terms", id.getAsInt())));
        o.add("terms", terms);
        return ok(o);
    }

    /** The term (term_id > 0) or package being bought, or null. */
    private JsonObject product(Req r) {
        return r.integer("term_id") > 0 ? byId("terms", r.integer("term_id"))
                : r.integer("package_id") > 0 ? byId("packages", r.integer("package_id")) : null;
    }

    private JsonObject sellerByCode(String code) {
        for (JsonElement e : arr("sellers")) {
            if (str(e.getAsJsonObject(), "code").equalsIgnoreCase(code.trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private Reply sellerVerify(Req r) {
        JsonObject item = product(r);
        if (item == null) return error(404, "no such term or package");
        JsonObject seller = sellerByCode(r.str("seller_code"));
        if (seller == null) return error(404, "unknown code");
        int price = num(item, "price"), percent = num(seller, "discount");
        int discount = price * percent / 100;
        JsonObject o = new JsonObject();
        o.addProperty("seller_id", num(seller, "id"));
        o.addProperty("discount_percent", percent);
        o.addProperty("discount", discount);
        o.addProperty("price", price);
        o.addProperty("new_price", price - discount);
        return ok(o);
    }

    private JsonObject sellerOf(JsonObject user) {
        for (JsonElement e : arr("sellers")) {
            if (num(e.getAsJsonObject(), "_user") == num(user, "id")) return e.getAsJsonObject();
        }
        return null;
    }

    /** The Seller reply: the seller's percents plus totals computed from its sales and payouts. */
    private JsonObject sellerReply(JsonObject seller) {
        int count = 0, total = 0, earned = 0;
        for (JsonElement e : arr("sales")) {
            JsonObject s = e.getAsJsonObject();
            if (num(s, "_seller") != num(seller, "id")) continue;
            count++;
            total += num(s, "amount");
            earned += num(s, "commission");
        }
        int paidCount = 0, paidTotal = 0;
        if (seller.has("_payouts")) {
            for (JsonElement p : seller.getAsJsonArray("_payouts")) {
                paidCount++;
                paidTotal += p.getAsInt();
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", str(seller, "code"));
        o.addProperty("discount", num(seller, "discount"));
        o.addProperty("commission", num(seller, "commission"));
        o.addProperty("sales_count", count);
        o.addProperty("sales_total", total);
        o.addProperty("paid_count", paidCount);
        o.addProperty("paid_total", paidTotal);
        o.addProperty("account_balance", earned - paidTotal);
        return o;
    }

    private Reply sellerSales(Req r) {
        JsonObject seller = sellerOf(r.user);
        if (seller == null) return error(404, "not a seller");
        int page = Math.max(1, r.integer("page"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : arr("sales")) {
            if (num(e.getAsJsonObject(), "_seller") == num(seller, "id")) mine.add(e.getAsJsonObject());
        }
        mine.sort(Comparator.comparingLong((JsonObject s) -> s.get("timestamp").getAsLong()).reversed());
        int from = (page - 1) * SALES_PER_PAGE;
        if (from >= mine.size()) return error(404, "no sales on this page");
        JsonArray out = new JsonArray();
        for (int i = from; i < Math.min(mine.size(), from + SALES_PER_PAGE); i++) out.add(pub(mine.get(i)));
        return ok(out);
    }

    private Reply paymentRequest(Req r) {
        JsonObject item = product(r);
        if (item == null) return error(404, "no such term or package");
        int amount = num(item, "price");
        String code = r.str("seller_code").trim();
        if (!code.isEmpty()) {
            JsonObject seller = sellerByCode(code);
            if (seller == null) return error(404, "unknown code");
            amount -= amount * num(seller, "discount") / 100;
        }
        boolean isTerm = r.integer("term_id") > 0;
        JsonObject pay = new JsonObject();
        int id = nextId("payments");
        pay.addProperty("id", id);
        pay.addProperty("_user", num(r.user, "id"));
        pay.addProperty("term_title", str(item, "title"));
        pay.addProperty("product_title", isTerm ? str(byId("courses", num(item, "course_id")), "title") : str(item, "title"));
        pay.addProperty("amount", amount);
        pay.addProperty("timestamp", now());
        pay.addProperty("status_code", -1);
        pay.addProperty("status", "unpaid");
        pay.addProperty("refid", "");
        arr("payments").add(pay);
        String host = r.host == null ? baseUrl.substring("http://".length()) : r.host;
        String url = "http://" + host + "/pay/" + id + "?amount=" + amount;
        log("payment " + id + " requested by user " + num(r.user, "id") + " for " + str(item, "title") + ": " + amount);
        return ok(new JsonPrimitive(url));
    }

    /** The stand-in's payment gateway page: it can't take money, so every payment stays unpaid. */
    private Reply gateway(Req r) {
        int id;
        try {
            id = Integer.parseInt(r.path.replaceAll("^/pay/|/$", ""));
        } catch (NumberFormatException e) {
            id = 0;
        }
        JsonObject pay = byId("payments", id);
        if (pay == null) return html(404, page("<p>No such payment.</p>"));
        log("gateway visited for payment " + id + ": unpaid");
        return html(200, page("<h3>Payment " + id + "</h3><p>" + escape(str(pay, "term_title")) + ": "
                + num(pay, "amount") + "</p><p>Status: unpaid. This test gateway takes no payments.</p>"));
    }

    private Reply bazaarVerify(Req r) {
        log("bazaar purchase of " + r.str("product_id") + " by user " + num(r.user, "id") + " not verified (token "
                + r.str("purchase_token") + ")");
        return error(406, "store purchases can't be verified here");
    }

    private Reply paymentList(Req r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : arr("payments")) {
            if (num(e.getAsJsonObject(), "_user") == num(r.user, "id")) mine.add(e.getAsJsonObject());
        }
        mine.sort(Comparator.comparingLong((JsonObject p) -> p.get("timestamp").getAsLong()).reversed());
        JsonArray out = new JsonArray();
        for (JsonObject p : mine) {
            JsonObject o = pub(p);
            o.remove("id");
            out.add(o);
        }
        return ok(out);
    }

    // ------------------------------------------------------------------------------------------
    // Pages, posts and comments

    private Reply page(Req r) {
        JsonObject p = byId("pages", r.integer("page_id"));
        return p == null ? error(404, "no such page") : ok(pub(p));
    }

    private JsonObject publicPost(JsonObject p) {
        JsonObject o = pub(p);
        wholeImage(p, o);
        int count = 0;
        for (JsonElement e : arr("comments")) count += num(e.getAsJsonObject(), "_post") == num(p, "id") ? 1 : 0;
        o.addProperty("comment_count", count);
        return o;
    }

    private Reply postArchive(Req r) {
        String type = r.str("post_type");
        int page = Math.max(1, r.integer("page"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject p : sorted(arr("products"), "id")) {
            if (type.isEmpty() || type.equals(str(p, "post_type"))) all.add(p);
        }
        int from = (page - 1) * POSTS_PER_PAGE;
        if (from >= all.size()) return error(404, "no posts on this page");
        JsonArray items = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + POSTS_PER_PAGE); i++) items.add(publicPost(all.get(i)));
        JsonObject o = new JsonObject();
        o.add("items", items);
        return ok(o);
    }

    private Reply post(Req r) {
        JsonObject p = byId("products", r.integer("post_id"));
        String type = r.str("post_type");
        if (p == null || (!type.isEmpty() && !type.equals(str(p, "post_type")))) return error(404, "no such post");
        JsonArray out = new JsonArray();
        out.add(publicPost(p));
        return ok(out);
    }

    /** Top-level comments, newest first, each followed by its replies (child = true); 50 rows a page. */
    private Reply comments(Req r) {
        int postId = r.integer("post_id"), page = Math.max(1, r.integer("page"));
        if (byId("products", postId) == null) return error(404, "no such post");
        List<JsonObject> top = new ArrayList<>();
        for (JsonElement e : arr("comments")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "_post") == postId && num(c, "_reply_to") == 0) top.add(c);
        }
        Collections.reverse(top);
        JsonArray out = new JsonArray();
        for (JsonObject c : top) {
            out.add(pub(c));
            for (JsonElement e : arr("comments")) {
                JsonObject reply = e.getAsJsonObject();
                if (num(reply, "_post") == postId && num(reply, "_root") == num(c, "id") && reply != c) out.add(pub(reply));
            }
        }
        if (out.isEmpty()) return error(404, "no comments yet");
        int from = (page - 1) * COMMENTS_PER_PAGE;
        if (from >= out.size()) return error(404, "no comments on this page");
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(out.size(), from + COMMENTS_PER_PAGE); i++) rows.add(out.get(i));
        return ok(rows);
    }

    private Reply addComment(Req r) {
        int postId = r.integer("post_id"), replyTo = r.integer("reply_to");
        String text = r.str("comment").trim();
        if (byId("products", postId) == null) return error(404, "no such post");
        if (text.isEmpty()) return error(400, "comment is empty");
        int root = 0;
        if (replyTo != 0) {
            JsonObject parent = byId("comments", replyTo);
            if (parent == null || num(parent, "_post") != postId) return error(400, "reply_to is not a comment of this post");
            root = num(parent, "_root") != 0 ? num(parent, "_root") : num(parent, "id");
        }
        JsonObject c = new JsonObject();
        int id = nextId("comments");
        c.addProperty("id", id);
        c.addProperty("_post", postId);
        c.addProperty("_reply_to", replyTo);
        c.addProperty("_root", root);
        c.addProperty("name", str(r.user, "fullname").isEmpty() ? str(r.user, "phone") : str(r.user, "fullname"));
        c.addProperty("avatar", str(r.user, "avatar"));
        c.addProperty("content", text);
        c.addProperty("date", date(now()));
        c.addProperty("by_author", false);
        c.addProperty("child", replyTo != 0);
        arr("comments").add(c);
        log("comment " + id + " on post " + postId + " by user " + num(r.user, "id") + (replyTo != 0 ? " replying to " + replyTo : ""));
        return ok(pub(c));
    }

    // ------------------------------------------------------------------------------------------
    // Course contacts, contact messages, crash reports

    private Reply courseContacts(Req r) {
        int courseId = r.integer("course_id");
        if (byId("courses", courseId) == null) return error(404, "no such course");
        JsonArray list = new JsonArray();
        boolean registered = false;
        for (JsonElement e : arr("course_contacts")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "_course") != courseId) continue;
            JsonObject owner = byId("users", num(c, "_user"));
            if (owner == null) continue;
            registered |= owner == r.user;
            JsonObject o = pub(c);
            o.addProperty("user", str(owner, "fullname"));
            JsonObject p = owner.getAsJsonObject("_progress").has(String.valueOf(courseId)) ? progress(owner, courseId, false) : null;
            o.addProperty("current_day", p == null ? 0 : num(p, "day"));
            o.addProperty("current_term", p == null ? 0 : num(byId("terms", num(p, "term")), "order"));
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("is_registered", registered);
        o.add("course_contacts", list);
        return ok(o);
    }

    private Reply registerContact(Req r) {
        int courseId = r.integer("course_id");
        String skype = r.str("skype_id").trim();
        if (byId("courses", courseId) == null) return error(404, "no such course");
        if (skype.isEmpty()) return error(400, "skype_id is required");
        for (JsonElement e : arr("course_contacts")) {
            JsonObject c = e.getAsJsonObject();
            if (num(c, "_course") == courseId && num(c, "_user") == num(r.user, "id")) {
                c.addProperty("skype_id", skype);
                c.addProperty("description", r.str("description"));
                log("course contact " + num(c, "id") + " updated");
                return ok(pub(c));
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("course_contacts"));
        c.addProperty("_course", courseId);
        c.addProperty("_user", num(r.user, "id"));
        c.addProperty("skype_id", skype);
        c.addProperty("description", r.str("description"));
        arr("course_contacts").add(c);
        log("course contact " + num(c, "id") + " registered for course " + courseId);
        return json(201, pub(c));
    }

    private Reply deleteContact(Req r) {
        JsonObject c = byId("course_contacts", r.integer("course_contact_id"));
        if (c == null) return error(404, "no such contact");
        if (num(c, "_user") != num(r.user, "id")) return error(403, "not your contact");
        arr("course_contacts").remove(c);
        log("course contact " + num(c, "id") + " deleted");
        return done("deleted");
    }

    private Reply contact(Req r) {
        String message = r.str("message").trim();
        if (message.isEmpty()) return error(400, "message is empty");
        JsonObject m = new JsonObject();
        m.addProperty("_user", num(r.user, "id"));
        m.addProperty("message", message);
        m.addProperty("timestamp", now());
        arr("messages").add(m);
        log("contact message from user " + num(r.user, "id") + ": " + message);
        return done("received");
    }

    private Reply crash(Req r) {
        JsonObject m = new JsonObject();
        m.addProperty("title", r.str("title"));
        m.addProperty("stack_trace", r.str("stack_trace"));
        m.addProperty("versions", r.str("versions"));
        m.addProperty("timestamp", now());
        arr("crashes").add(m);
        log("crash report: " + r.str("title") + " [" + r.str("versions") + "]\n" + r.str("stack_trace"));
        return done("reported");
    }

    // ------------------------------------------------------------------------------------------
    // Helpers

    private long now() {
        return System.currentTimeMillis() / 1000 + clockOffset;
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    private JsonArray arr(String key) {
        return db.has(key) ? db.getAsJsonArray(key) : new JsonArray();
    }

    private JsonObject byId(String collection, int id) {
        for (JsonElement e : arr(collection)) {
            if (num(e.getAsJsonObject(), "id") == id) return e.getAsJsonObject();
        }
        return null;
    }

    private int nextId(String collection) {
        int max = 0;
        for (JsonElement e : arr(collection)) max = Math.max(max, num(e.getAsJsonObject(), "id"));
        return max + 1;
    }

    private static List<JsonObject> sorted(JsonArray a, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        out.sort(Comparator.comparingInt(o -> num(o, key)));
        return out;
    }

    private JsonObject userByAuthorization(String header) {
        if (header == null || !header.startsWith("TOKEN ")) return null;
        String token = header.substring("TOKEN ".length()).trim();
        if (token.isEmpty()) return null;
        for (JsonElement u : arr("users")) {
            if (token.equals(str(u.getAsJsonObject(), "token"))) return u.getAsJsonObject();
        }
        return null;
    }

    /** The UserModel reply; current_day is the day reached in the user's first started course. */
    private JsonObject publicUser(JsonObject user) {
        JsonObject o = pub(user);
        JsonArray statuses = termStatuses(user);
        o.addProperty("current_day", statuses.isEmpty() ? 0 : num(statuses.get(0).getAsJsonObject(), "current_day"));
        return o;
    }

    /** A deep copy without the stand-in's own "_" keys. */
    static JsonObject pub(JsonObject o) {
        JsonObject out = new JsonObject();
        if (o == null) return out;
        for (Map.Entry<String, JsonElement> e : o.entrySet()) {
            if (e.getKey().startsWith("_")) continue;
            JsonElement v = e.getValue();
            out.add(e.getKey(), v.isJsonObject() ? pub(v.getAsJsonObject()) : v.deepCopy());
        }
        return out;
    }

    static JsonArray publicList(JsonArray a) {
        JsonArray out = new JsonArray();
        for (JsonElement e : a) out.add(pub(e.getAsJsonObject()));
        return out;
    }

    static int num(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return 0;
        try {
            return o.get(k).getAsInt();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).getAsString();
    }

    static boolean contains(JsonArray a, int v) {
        if (a == null) return false;
        for (JsonElement e : a) if (e.getAsInt() == v) return true;
        return false;
    }

    /** Persian and Arabic-Indic digits become ASCII; "+98" / "0098" become "0". */
    static String normalizeDigits(String s) {
        StringBuilder b = new StringBuilder();
        for (char c : (s == null ? "" : s).toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') b.append((char) ('0' + c - '\u06F0'));
            else if (c >= '\u0660' && c <= '\u0669') b.append((char) ('0' + c - '\u0660'));
            else b.append(c);
        }
        return b.toString();
    }

    static String normalizePhone(String phone) {
        String p = normalizeDigits(phone).replaceAll("[\\s-]", "");
        if (p.startsWith("+98")) p = "0" + p.substring(3);
        else if (p.startsWith("0098")) p = "0" + p.substring(4);
        return p;
    }

    static String randomToken() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 20; i++) b.append(String.format("%02x", RANDOM.nextInt(256)));
        return b.toString();
    }

    static String date(long epochSeconds) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT);
        f.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        return f.format(new Date(epochSeconds * 1000));
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

}
