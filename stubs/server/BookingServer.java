// Stand-in for the operator's booking server: the app's web API on 127.0.0.1, state in memory, seeded from the files beside it.
package server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Serves the config XML, the privacy page, the mail servlet (/mail) and every method of network.ApiService under /Api/, with the payment gateway's reportEvents.
 * Each reply is computed from the state and the request; a refused request answers a non-2xx code and {"message":…}.
 */
public final class BookingServer {

    public static BookingServer current;

    /** The SMS asked for: sendSms request bodies, as JSON. */
    public final List<String> smsLog = Collections.synchronizedList(new ArrayList<>());
    /** The mails asked for, as JSON: sendTicketMail request bodies, password reminders, /mail queries. */
    public final List<String> mailLog = Collections.synchronizedList(new ArrayList<>());
    /** The payment gateway's reported events: reportEvents request bodies, as JSON. */
    public final List<String> reportLog = Collections.synchronizedList(new ArrayList<>());
    /** How long an unpaid Cashfree order stays payable before its status turns EXPIRED: the hold time, unless shortened. */
    public volatile Duration orderLifetime = Duration.ofMinutes(HOLD_MINUTES);

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final long HOLD_MINUTES = 15;
    static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    static final DateTimeFormatter DMY_HM = DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    record Stop(String id, String cd, String name) {}
    record RouteStop(Stop stop, int km, int minutes) {}
    record Route(String id, String no, String name, List<RouteStop> stops) {}
    record Cell(String level, String seatId, String no, String quota, int row, int col) {}
    record BusType(String cd, String name, String cat, int rows, int cols, List<Cell> cells) {}
    record Service(String id, String no, String name, Route route, BusType type, LocalTime depart, String days) {}
    record Conc(String id, String cd, String name, String btypes, int percentOff, String child, String adult, String minAge,
                List<String[]> proofs) {}
    record Trip(Service svc, LocalDate date) {
        String id() {
            return svc.id + date.format(DateTimeFormatter.BASIC_ISO_DATE);
        }
        LocalDateTime at(int seq) {
            return date.atTime(svc.depart).plusMinutes(svc.route.stops.get(seq - 1).minutes);
        }
        RouteStop stop(int seq) {
            return svc.route.stops.get(seq - 1);
        }
    }

    static final class User {
        String consId, name, mobile, email, password, dob, gender;
        final Map<Integer, Map<String, Object>> saved = new TreeMap<>();
    }

    static final class Pax {
        String srl, seatId, no, quota, ac, conc, name = "", mf = "", age = "", prfCd = "", docNo = "";
        int basic, res, refund;
        boolean cancelled;
    }

    /** A booking (type B: HELD until its payment status is saved, then PAID or FAILED) or a cancellation (type C). */
    static final class Booking {
        String bcId, type = "B", status = "HELD", book = "", consId = "", bookMode = "", paggId = "", rrId = "", txnId = "", mobile = "", email = "";
        String refundStatus = "NA";
        Trip trip;
        int from, to;
        LocalDateTime created = LocalDateTime.now();
        List<Pax> pax = new ArrayList<>();
    }

    static final class Order {
        String id, bcId, rrId, token = "", cfId = "", txnId = "";
        int amount;
        boolean paid;
        LocalDateTime created = LocalDateTime.now();
    }

    final Map<String, Stop> stops = new LinkedHashMap<>();
    final Map<String, Route> routes = new LinkedHashMap<>();
    final Map<String, BusType> busTypes = new HashMap<>();
    final Map<String, Service> services = new LinkedHashMap<>();
    final Map<String, int[]> fares = new HashMap<>();
    final Map<String, String[]> proofs = new LinkedHashMap<>();
    final Map<String, Conc> concs = new LinkedHashMap<>();
    final List<String[]> agents = new ArrayList<>(), paggs = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, Booking> bookings = new LinkedHashMap<>();
    final Map<String, Order> orders = new HashMap<>();
    int seq = 5000;

    private final HttpServer http;

    private BookingServer() throws IOException {
        load();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static BookingServer start() {
        try {
            current = new BookingServer();
            return current;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + port() + path;
    }

    public void stop() {
        http.stop(0);
        if (current == this) {
            current = null;
        }
    }

    /** The payment gateway's back end reports the order (by its order, gateway or reference id) as paid. */
    public synchronized void payOrder(String orderId) {
        Order o = orders.get(orderId);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        o.paid = true;
        o.txnId = String.valueOf(++seq);
        bookings.get(o.bcId).txnId = o.txnId;
    }

    // ---------------------------------------------------------------- seed

    static String text(String file) {
        try (InputStream in = BookingServer.class.getResourceAsStream("/server/" + file)) {
            return new String(in.readAllBytes(), UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static List<String[]> seed(String file) {
        return text(file).lines().filter(l -> !l.isBlank() && !l.startsWith("#")).map(l -> l.split("\\|", -1)).collect(Collectors.toList());
    }

    private void load() {
        for (String[] s : seed("stops.txt")) {
            stops.put(s[1], new Stop(s[0], s[1], s[2]));
        }
        for (String[] r : seed("routes.txt")) {
            List<RouteStop> list = new ArrayList<>();
            for (String st : r[3].split(" ")) {
                String[] p = st.split(":");
                list.add(new RouteStop(stops.get(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])));
            }
            routes.put(r[1], new Route(r[0], r[1], r[2], list));
        }
        for (String[] b : seed("bustypes.txt")) {
            String[] rows = b[3].split("/");
            List<Cell> cells = new ArrayList<>();
            int n = 0, cols = 0;
            for (int i = 0; i < rows.length; i++) {
                String level = rows[i].contains("U") ? "2" : "1";
                cols = Math.max(cols, rows[i].length());
                for (int j = 0; j < rows[i].length(); j++) {
                    char c = rows[i].charAt(j);
                    String quota = c == 'L' ? "L" : c == 'S' ? "10" : c == 'C' ? "C" : "G";
                    cells.add(c == '.' ? new Cell(level, "0", "", "", i + 1, j + 1)
                            : new Cell(level, String.valueOf(100 + ++n), String.valueOf(n), quota, i + 1, j + 1));
                }
            }
            busTypes.put(b[0], new BusType(b[0], b[1], b[2], rows.length, cols, cells));
        }
        for (String[] s : seed("trips.txt")) {
            services.put(s[0], new Service(s[0], s[1], s[2], routes.get(s[3]), busTypes.get(s[4]), LocalTime.parse(s[5]), s[6]));
        }
        for (String[] f : seed("fares.txt")) {
            fares.put(f[0], new int[] {Integer.parseInt(f[1]), Integer.parseInt(f[2]), Integer.parseInt(f[3])});
        }
        for (String[] c : seed("concessions.txt")) {
            if (c[0].equals("PROOF")) {
                proofs.put(c[2], new String[] {c[1], c[2], c[3]});
            } else {
                List<String[]> prf = new ArrayList<>();
                for (String p : c[9].isEmpty() ? new String[0] : c[9].split(",")) {
                    String[] idAndMandatory = p.split(":");
                    proofs.values().stream().filter(x -> x[0].equals(idAndMandatory[0]))
                            .forEach(x -> prf.add(new String[] {x[0], x[1], x[2], idAndMandatory[1]}));
                }
                concs.put(c[2], new Conc(c[1], c[2], c[3], c[4], Integer.parseInt(c[5]), c[6], c[7], c[8], prf));
            }
        }
        for (String[] p : seed("profile.txt")) {
            (p[0].equals("AGENT") ? agents : paggs).add(p);
        }
        for (String[] u : seed("users.txt")) {
            User user = new User();
            user.consId = u[0];
            user.name = u[1];
            user.mobile = u[2];
            user.email = u[3];
            user.password = u[4];
            user.dob = u[5];
            user.gender = u[6];
            users.put(user.consId, user);
        }
    }

    // ---------------------------------------------------------------- http

    /** A refused request: its HTTP code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
        String type = "application/json; charset=utf-8", out;
        int code = 200;
        try {
            synchronized (this) {
                if (path.equals("/config/configTransport.xml")) {
                    type = "text/xml; charset=utf-8";
                    out = "<Configs><Config Id='Msrtc@Oci'><COMP COMP_CD='MSRTC'/><Web WebApiUrl='" + url("/Api/") + "'/></Config></Configs>";
                } else if (path.equals("/view/privacy.html")) {
                    type = "text/html; charset=utf-8";
                    out = text("privacy.html");
                } else if (path.equals("/mail")) {
                    type = "text/plain; charset=utf-8";
                    out = mailServlet(ex.getRequestURI().getRawQuery());
                } else if (path.startsWith("/Api/")) {
                    out = GSON.toJson(api(path.substring(5), body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject()));
                } else {
                    throw new Fail(404, "Not Found");
                }
            }
        } catch (Fail f) {
            code = f.code;
            out = GSON.toJson(m("message", f.getMessage()));
        } catch (RuntimeException e) {
            code = 400;
            out = GSON.toJson(m("message", "Bad request: " + e.getMessage()));
        }
        byte[] bytes = out.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    private Object api(String name, JsonObject q) {
        return switch (name) {
            case "appProfile", "logout" -> appProfile();
            case "token" -> m("TOKEN", hash("token:" + str(q, "CONS_UI_VER") + ":" + ++seq), "message", "Success");
            case "concessions" -> concessions();
            case "login" -> login(q);
            case "register" -> register(q);
            case "profile" -> profile(user(q));
            case "updateProfile" -> updateProfile(q);
            case "forgotPassword" -> forgotPassword(q);
            case "changePassword" -> changePassword(q);
            case "stops" -> searchStops(q);
            case "services" -> services(q);
            case "boardingAlightingStops" -> boardingAlightingStops(q);
            case "seatLayout" -> seatLayout(q);
            case "fare" -> fare(q);
            case "saveBooking" -> saveBooking(q);
            case "tickets" -> tickets(q);
            case "ticketDetails" -> ticketDetails(q);
            case "ticketMail" -> record(mailLog, q);
            case "sms" -> record(smsLog, q);
            case "reportEvents" -> record(reportLog, q);
            case "refundAmount" -> refundAmount(q);
            case "cancelTicket" -> cancelTicket(q);
            case "paytmRefund" -> paytmRefund(q);
            case "paytmRefundStatus" -> paytmRefundStatus(q);
            case "addPassenger" -> addPassenger(q);
            case "passengers" -> m("DATA", m("MASTER_LIST", new ArrayList<>(user(q).saved.values())));
            case "deletePassenger" -> deletePassenger(q);
            case "paytmOrder" -> paytmOrder(q);
            case "pluralOrder" -> pluralOrder(q);
            case "order" -> cashfreeOrder(q);
            case "transactionStatus" -> transactionStatus(q);
            case "confirmBooking" -> confirmBooking(q);
            case "orderStatus" -> orderStatus(q);
            case "paymentStatus" -> paymentStatus(q);
            default -> {
                if (name.startsWith("routes/") && name.endsWith("/stops")) {
                    yield routeStops(name.substring(7, name.length() - 6));
                }
                throw new Fail(404, "Not Found");
            }
        };
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    static String str(JsonObject q, String key) {
        JsonElement e = q.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    static JsonArray arr(JsonObject q, String key) {
        return q.has(key) && q.get(key).isJsonArray() ? q.getAsJsonArray(key) : new JsonArray();
    }

    static String hash(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.substring(0, 32);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String iso(LocalDateTime t) {
        return t.atZone(ZoneId.systemDefault()).format(ISO);
    }

    static String duration(LocalDateTime a, LocalDateTime b) {
        long minutes = java.time.Duration.between(a, b).toMinutes();
        return String.format("%02d:%02d", minutes / 60, minutes % 60);
    }

    private User user(JsonObject q) {
        User u = users.get(str(q, "CONS_ID"));
        if (u == null) {
            throw new Fail(404, "Consumer not found");
        }
        return u;
    }

    private Stop stop(String cd) {
        Stop s = stops.get(cd);
        if (s == null) {
            throw new Fail(400, "Unknown bus stop " + cd);
        }
        return s;
    }

    /** The trip whose SCH_TRIP_ID is the service id followed by the date as yyyyMMdd. */
    private Trip trip(String id) {
        Service svc = id.length() > 8 ? services.get(id.substring(0, id.length() - 8)) : null;
        LocalDate date = svc == null ? null : LocalDate.parse(id.substring(id.length() - 8), DateTimeFormatter.BASIC_ISO_DATE);
        if (svc == null || !svc.days.contains(String.valueOf(date.getDayOfWeek().getValue()))) {
            throw new Fail(404, "Trip not found");
        }
        return new Trip(svc, date);
    }

    private int seqNo(Trip t, String value) {
        int n = Integer.parseInt(value);
        if (n < 1 || n > t.svc.route.stops.size()) {
            throw new Fail(400, "Unknown stop sequence " + value);
        }
        return n;
    }

    private Booking booking(String bcId) {
        Booking b = bookings.get(bcId);
        if (b == null) {
            throw new Fail(404, "Ticket not found");
        }
        return b;
    }

    /** {basic fare after concession, reservation charge} for one passenger between two stop sequences. */
    private int[] fareOf(Trip t, int from, int to, String ac, String concCd) {
        if (from >= to) {
            throw new Fail(400, "Alighting stop must come after the boarding stop");
        }
        Conc conc = concCd.isEmpty() ? null : concs.get(concCd);
        if (!concCd.isEmpty() && conc == null) {
            throw new Fail(400, "Unknown concession " + concCd);
        }
        int[] f = fares.get(t.svc.type.cd);
        int km = t.stop(to).km - t.stop(from).km;
        int basic = Math.max(f[1], (km * f[0] + 50) / 100);
        int off = Math.max(conc == null ? 0 : conc.percentOff, ac.equals("C") ? 50 : 0);
        return new int[] {(basic * (100 - off) + 50) / 100, f[2]};
    }

    /** Seat id to the booking holding it: paid bookings, and unpaid ones saved less than HOLD_MINUTES ago. */
    private Map<String, Booking> taken(Trip t) {
        Map<String, Booking> held = new HashMap<>();
        for (Booking b : bookings.values()) {
            boolean holds = b.status.equals("PAID") || b.status.equals("HELD") && b.created.plusMinutes(HOLD_MINUTES).isAfter(LocalDateTime.now());
            if (b.type.equals("B") && holds && b.trip.id().equals(t.id())) {
                b.pax.stream().filter(p -> !p.cancelled).forEach(p -> held.put(p.seatId, b));
            }
        }
        return held;
    }

    private static int total(Booking b) {
        return b.pax.stream().mapToInt(p -> p.basic + p.res).sum();
    }

    private Object record(List<String> log, JsonObject q) {
        log.add(q.toString());
        return m("message", "Success");
    }

    // ---------------------------------------------------------------- profile and account

    private Object appProfile() {
        StringBuilder x = new StringBuilder("<APP_PROFS><AGENT_MST>");
        for (String[] a : agents) {
            x.append(String.format("<AGENTS AGENT_ID='%s' AGENT_CD='%s' MIN_RES_DATE='%s' MAX_RES_DATE='%s'/>", a[1], a[2], LocalDate.now(),
                    LocalDate.now().plusDays(Integer.parseInt(a[3]))));
        }
        x.append("</AGENT_MST><PAY_AGG_MST>");
        for (String[] p : paggs) {
            x.append(String.format("<PAY_AGG PAGG_ID='%s' PAGG_NAME='%s' PAGG_CD='%s'/>", p[1], p[2], p[3]));
        }
        x.append("</PAY_AGG_MST></APP_PROFS>");
        return m("DATA", m("APP_PROFILE", List.of(m("PROFILE", x.toString()))));
    }

    private Object concessions() {
        List<Object> master = new ArrayList<>(), withProof = new ArrayList<>(), proofList = new ArrayList<>();
        for (String[] p : proofs.values()) {
            proofList.add(m("CPRF_ID", p[0], "CPRF_CD", p[1], "CPRF_NAME", p[2]));
        }
        for (Conc c : concs.values()) {
            List<Object> prf = c.proofs.stream().map(p -> m("CPRF_ID", p[0], "CPRF_CD", p[1], "CPRF_NAME", p[2], "PROOF_MANDATORY", p[3]))
                    .collect(Collectors.toList());
            master.add(m("CONC_ID", c.id, "CONC_CD", c.cd, "CONC_NAME", c.name, "BTYPE_CDS", c.btypes,
                    "PROOF_IDS", c.proofs.stream().map(p -> p[0]).collect(Collectors.joining(",")), "CHILD_PERMITTED", c.child,
                    "ADULT_PERMITTED", c.adult, "MIN_AGE", c.minAge));
            withProof.add(m("CONC_ID", c.id, "CONC_CD", c.cd, "CONC_NAME", c.name, "BTYPE_CDS", c.btypes, "MCT_CODE", c.cd,
                    "PRF", prf.isEmpty() ? null : GSON.toJson(prf), "CHILD_PERMITTED", c.child, "ADULT_PERMITTED", c.adult, "MIN_AGE", c.minAge));
        }
        return m("DATA", m("CONC_MASTER", master, "CONC_PROOF", proofList, "CONC_WITH_PROOF", withProof));
    }

    /** MOBILE_NO holds the mobile number or the e-mail address the user typed. */
    private Object login(JsonObject q) {
        String id = str(q, "MOBILE_NO");
        User u = users.values().stream().filter(x -> x.mobile.equals(id) || x.email.equalsIgnoreCase(id)).findFirst().orElse(null);
        if (u == null || !u.password.equals(str(q, "USER_PASS"))) {
            throw new Fail(401, "Invalid mobile number or password");
        }
        return m("SESSION_ID", hash("session:" + u.consId + ":" + ++seq), "CONS_ID", u.consId, "message", "Success");
    }

    private Object register(JsonObject q) {
        User u = new User();
        u.name = str(q, "CONS_NAME");
        u.gender = str(q, "GENDER");
        u.dob = str(q, "DOB");
        u.email = str(q, "EMAIL_ID");
        u.mobile = str(q, "REG_MOBILE_NO");
        u.password = str(q, "PASS_HASH");
        if (u.name.isEmpty() || u.mobile.isEmpty() || u.password.isEmpty()) {
            throw new Fail(400, "Name, mobile number and password are required");
        }
        for (User x : users.values()) {
            if (x.mobile.equals(u.mobile) || !u.email.isEmpty() && x.email.equalsIgnoreCase(u.email)) {
                throw new Fail(409, "User already registered with this mobile number or email");
            }
        }
        u.consId = String.valueOf(1001 + users.size());
        users.put(u.consId, u);
        return m("CONS_ID", u.consId, "message", "Success");
    }

    private Object profile(User u) {
        return m("DATA", m("PROFILE", List.of(m("CONS_ID", u.consId, "CONS_NAME", u.name, "REG_MOBILE_NO", u.mobile, "EMAIL", u.email,
                "DOB", u.dob, "GENDER", u.gender))), "message", "Success");
    }

    private Object updateProfile(JsonObject q) {
        User u = user(q);
        u.name = str(q, "CONS_NAME").isEmpty() ? u.name : str(q, "CONS_NAME");
        u.gender = str(q, "GENDER").isEmpty() ? u.gender : str(q, "GENDER");
        u.dob = str(q, "DOB").isEmpty() ? u.dob : str(q, "DOB");
        u.email = str(q, "EMAIL_ID").isEmpty() ? u.email : str(q, "EMAIL_ID");
        u.mobile = str(q, "REG_MOBILE_NO").isEmpty() ? u.mobile : str(q, "REG_MOBILE_NO");
        return profile(u);
    }

    private Object forgotPassword(JsonObject q) {
        String email = str(q, "EMAIL");
        User u = users.values().stream().filter(x -> !email.isEmpty() && x.email.equalsIgnoreCase(email)).findFirst().orElse(null);
        if (u == null) {
            throw new Fail(404, "Email is not registered");
        }
        mailLog.add(GSON.toJson(m("toAddress", u.email, "subject", "Your password", "type", "P")));
        return m("message", "Success");
    }

    private Object changePassword(JsonObject q) {
        User u = user(q);
        if (!u.password.equals(str(q, "OLD_PASSWORD"))) {
            throw new Fail(400, "Old password does not match");
        }
        if (str(q, "NEW_PASSWORD").isEmpty()) {
            throw new Fail(400, "New password is required");
        }
        u.password = str(q, "NEW_PASSWORD");
        return m("message", "Success");
    }

    // ---------------------------------------------------------------- stops, services, seats, fares

    private Object searchStops(JsonObject q) {
        String text = str(q, "BUS_STOP_NAME").toUpperCase();
        if (text.length() < 3) {
            throw new Fail(400, "Type at least 3 letters");
        }
        List<Object> found = stops.values().stream().filter(s -> s.name.contains(text))
                .map(s -> m("BSTOP_ID", s.id, "BSTOP_CD", s.cd, "BSTOP_NAME", s.name, "DISP_BSTOP_NAME", s.name)).collect(Collectors.toList());
        if (found.isEmpty()) {
            throw new Fail(404, "Not Found");
        }
        return m("DATA", m("BSTOPS", found));
    }

    private Object routeStops(String routeNo) {
        Route r = routes.get(routeNo);
        if (r == null) {
            throw new Fail(404, "Route " + routeNo + " not found");
        }
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < r.stops.size(); i++) {
            RouteStop s = r.stops.get(i);
            list.add(m("srl_no", i + 1, "route_stop_srl_no", i + 1, "stop_seq_no", i + 1, "bstop_id", Integer.valueOf(s.stop.id), "stage_no", i + 1,
                    "dist_km", (double) s.km, "bstop_cd", s.stop.cd, "bstop_name", s.stop.name));
        }
        return m("success", 1, "message", "Success", "result", m("route_id", Integer.valueOf(r.id), "route_no", r.no, "route_name", r.name,
                "from_stop_id", Integer.valueOf(r.stops.get(0).stop.id), "till_stop_id", Integer.valueOf(r.stops.get(r.stops.size() - 1).stop.id),
                "route_km", (double) r.stops.get(r.stops.size() - 1).km, "up_down_ind", "U", "count", list.size(), "stops", list));
    }

    private Object services(JsonObject q) {
        Stop from = stop(str(q, "FR_BSTOP_CD")), to = stop(str(q, "TO_BSTOP_CD"));
        LocalDate date = LocalDate.parse(str(q, "ENQ_DATE"));
        List<Object> list = new ArrayList<>();
        for (Service svc : services.values()) {
            List<Stop> onRoute = svc.route.stops.stream().map(RouteStop::stop).collect(Collectors.toList());
            int f = onRoute.indexOf(from) + 1, t = onRoute.indexOf(to) + 1;
            Trip trip = new Trip(svc, date);
            if (f == 0 || t <= f || !svc.days.contains(String.valueOf(date.getDayOfWeek().getValue())) || trip.at(f).isBefore(LocalDateTime.now())) {
                continue;
            }
            BusType bt = svc.type;
            int[] fare = fareOf(trip, f, t, "A", "");
            long free = bt.cells.stream().filter(c -> !c.no.isEmpty()).count() - taken(trip).size();
            list.add(m("ROUTE_NO", svc.route.no, "ROUTE_NAME", svc.route.name, "ORIGIN_DEPART_DATE_TIME", iso(trip.at(1)),
                    "FR_BSTOP_DEPART_DATE_TIME", iso(trip.at(f)), "TO_BSTOP_ARRIVAL_DATE_TIME", iso(trip.at(t)), "BCAT_CD", bt.cat,
                    "BTYPE_NAME", bt.name, "BTYPE_CD", bt.cd, "BSERVICE_START_STOP", trip.stop(1).stop.name,
                    "BSERVICE_END_STOP", trip.stop(svc.route.stops.size()).stop.name, "FULL_SEATS_AVAILABLE", String.valueOf(free),
                    "SCH_TRIP_ID", trip.id(), "BSERVICE_ID", svc.id, "FR_STOP_SEQ_NO", String.valueOf(f), "TO_STOP_SEQ_NO", String.valueOf(t),
                    "BSERVICE_NO", svc.no, "BSERVICE_NAME", svc.name, "DEPART_ARRIVAL_TIME", trip.at(f).format(HM) + "-" + trip.at(t).format(HM),
                    "TKT_AMT", String.valueOf(fare[0] + fare[1]), "NUM_COLUMNS", String.valueOf(bt.cols), "NUM_ROWS", String.valueOf(bt.rows),
                    "DUR_TIME", duration(trip.at(f), trip.at(t))));
        }
        return m("DATA", m("TRIP_SERVICES", list));
    }

    private Object boardingAlightingStops(JsonObject q) {
        Trip t = trip(str(q, "SCH_TRIP_ID"));
        List<RouteStop> rs = t.svc.route.stops;
        // The stops from the searched boarding stop (FR_BSTOP_CD) on; the whole route when it is not on it.
        int from = 1;
        for (int i = 1; i <= rs.size(); i++) {
            if (t.stop(i).stop.cd.equals(str(q, "FR_BSTOP_CD"))) {
                from = i;
            }
        }
        List<Object> list = new ArrayList<>();
        for (int i = from; i <= rs.size(); i++) {
            list.add(m("ROUTE_STOP_SRL_NO", String.valueOf(i), "STOP_SEQ_NO", String.valueOf(i), "BSTOP_CD", t.stop(i).stop.cd,
                    "DISP_BSTOP_NAME", t.stop(i).stop.name, "ARRIVAL_INTERVAL", t.at(i).format(HM), "BSTOP_NAME", t.stop(i).stop.name,
                    "DEPT_DATE", t.at(i).format(DMY), "IS_BOARDING_STOP", i < rs.size() ? "Y" : "N", "IS_ALIGHTING_STOP", i > from ? "Y" : "N"));
        }
        return m("DATA", m("BOARDING_STOPS", list));
    }

    /** Seats row by row (NUM_COLUMNS a row): SEAT_STATUS A free, R held by an unpaid booking, B booked. */
    private Object seatLayout(JsonObject q) {
        Trip t = trip(str(q, "SCH_TRIP_ID"));
        Map<String, Booking> held = taken(t);
        List<Object> list = new ArrayList<>();
        for (Cell c : t.svc.type.cells) {
            Booking b = held.get(c.seatId);
            list.add(m("SEAT_ID", c.seatId, "SEAT_JSON", GSON.toJson(m("ROW_NO", c.row, "COL_NO", c.col, "SEAT_NO", c.no)),
                    "SEAT_STATUS", b == null ? "A" : b.status.equals("PAID") ? "B" : "R", "SEAT_TYPE", c.level.equals("2") ? "SL" : "ST",
                    "DISP_SEAT_NO", c.no, "QUOTA_CD", c.quota, "UI_SEAT_NO", c.no, "IS_SELECTED", 0, "STYLE_CLASS_NAME", "",
                    "SEAT_LEVEL", c.level, "ROW_NO", String.valueOf(c.row), "COL_NO", String.valueOf(c.col)));
        }
        return m("DATA", m("SEATS", list));
    }

    private Object fare(JsonObject q) {
        JsonObject hdr = q.getAsJsonObject("hdr");
        Trip t = trip(str(hdr, "SCH_TRIP_ID"));
        int from = seqNo(t, str(hdr, "F_STOP_SEQ_NO")), to = seqNo(t, str(hdr, "T_STOP_SEQ_NO"));
        List<Object> list = new ArrayList<>();
        for (JsonElement e : arr(q, "dtl")) {
            JsonObject d = e.getAsJsonObject();
            int[] f = fareOf(t, from, to, str(d, "A_C"), str(d, "CONC_CD"));
            int full = fareOf(t, from, to, "A", "")[0] + f[1];
            list.add(m("SRL_NO", str(d, "SRL_NO"), "FULL_FARE", String.valueOf(full), "TOT_GST_APP_AMT", "0", "TOT_GST_NAP_AMT", String.valueOf(f[0] + f[1]),
                    "GST_AMT", "0", "RND_AMT", "0", "TKT_AMT", String.valueOf(f[0] + f[1]), "NET_FARE", String.valueOf(f[0])));
        }
        return m("DATA", m("FARE", list));
    }

    // ---------------------------------------------------------------- bookings and tickets

    /** hdr {F_J_DT, SCH_TRIP_ID, F_STOP_SEQ_NO, T_STOP_SEQ_NO, BOOK_MODE}, dtl [{AC, CONC_CD, SEAT_ID}]: holds the seats. */
    private Object saveBooking(JsonObject q) {
        JsonObject hdr = q.getAsJsonObject("hdr");
        Trip t = trip(str(hdr, "SCH_TRIP_ID"));
        Booking b = new Booking();
        b.trip = t;
        b.from = seqNo(t, str(hdr, "F_STOP_SEQ_NO"));
        b.to = seqNo(t, str(hdr, "T_STOP_SEQ_NO"));
        b.bookMode = str(hdr, "BOOK_MODE");
        b.consId = str(hdr, "CONS_ID");
        JsonArray dtl = arr(q, "dtl");
        if (dtl.size() == 0 || dtl.size() > 6) {
            throw new Fail(400, "Book 1 to 6 seats");
        }
        Map<String, Booking> held = taken(t);
        for (JsonElement e : dtl) {
            JsonObject d = e.getAsJsonObject();
            Pax p = new Pax();
            p.srl = String.valueOf(b.pax.size() + 1);
            p.seatId = str(d, "SEAT_ID");
            Cell c = t.svc.type.cells.stream().filter(x -> !x.no.isEmpty() && x.seatId.equals(p.seatId)).findFirst()
                    .orElseThrow(() -> new Fail(400, "Unknown seat " + p.seatId));
            if (held.containsKey(p.seatId) || b.pax.stream().anyMatch(x -> x.seatId.equals(p.seatId))) {
                throw new Fail(409, "Seat " + c.no + " is not available");
            }
            p.no = c.no;
            p.quota = c.quota;
            p.ac = str(d, "AC").isEmpty() ? str(d, "A_C") : str(d, "AC");
            p.conc = str(d, "CONC_CD");
            int[] f = fareOf(t, b.from, b.to, p.ac, p.conc);
            p.basic = f[0];
            p.res = f[1];
            b.pax.add(p);
        }
        passengers(b, dtl);
        b.bcId = String.valueOf(++seq);
        bookings.put(b.bcId, b);
        List<Object> fareList = b.pax.stream().map(p -> m("SRL_NO", p.srl, "SEAT_ID", p.seatId, "DISP_SEAT_NO", p.no, "TKT_AMT",
                String.valueOf(p.basic + p.res))).collect(Collectors.toList());
        return m("BC_ID", b.bcId, "TOTAL_TKT_AMT", String.valueOf(total(b)), "FARE", fareList, "TOT", tot(b), "message", "Success");
    }

    /** Copies the passenger details that the rows carry (matched by SRL_NO, else by SEAT_ID) onto the booking. */
    private static void passengers(Booking b, JsonArray rows) {
        for (JsonElement e : rows) {
            JsonObject d = e.getAsJsonObject();
            for (Pax p : b.pax) {
                if (str(d, "SRL_NO").isEmpty() ? p.seatId.equals(str(d, "SEAT_ID")) : p.srl.equals(str(d, "SRL_NO"))) {
                    p.name = d.has("PAS_NAME") ? str(d, "PAS_NAME") : p.name;
                    p.mf = d.has("PAS_MF") ? str(d, "PAS_MF") : p.mf;
                    p.age = d.has("PAS_AGE") ? str(d, "PAS_AGE") : p.age;
                    p.prfCd = d.has("CPRF_CD") ? str(d, "CPRF_CD") : p.prfCd;
                    p.docNo = d.has("CPRF_DOC_NO") ? str(d, "CPRF_DOC_NO") : p.docNo;
                }
            }
        }
    }

    private static List<Object> tot(Booking b) {
        int basic = b.pax.stream().mapToInt(p -> p.basic).sum(), res = b.pax.stream().mapToInt(p -> p.res).sum();
        if (b.type.equals("C")) {
            int refund = b.pax.stream().mapToInt(p -> p.refund).sum();
            return List.of(m("IH_DESC", "Ticket Amount", "AMOUNT", String.valueOf(basic + res)),
                    m("IH_DESC", "Cancellation Charges", "AMOUNT", String.valueOf(basic + res - refund)), m("IH_DESC", "Total", "AMOUNT", String.valueOf(refund)));
        }
        return List.of(m("IH_DESC", "Basic Fare", "AMOUNT", String.valueOf(basic)), m("IH_DESC", "Reservation Charges", "AMOUNT", String.valueOf(res)),
                m("IH_DESC", "Total", "AMOUNT", String.valueOf(basic + res)));
    }

    private String paggName(String paggId) {
        return paggs.stream().filter(p -> p[1].equals(paggId)).map(p -> p[2]).findFirst().orElse("NA");
    }

    private Map<String, Object> ticketRow(Booking b) {
        int active = (int) b.pax.stream().filter(p -> !p.cancelled).count();
        int amount = b.type.equals("C") ? b.pax.stream().mapToInt(p -> p.refund).sum() : total(b);
        return m("BC_ID", b.bcId, "BC_TYPE", b.type, "BC_DATE", b.created.format(DMY_HM), "PNR_NO", "PNR" + (b.book.isEmpty() ? b.bcId : b.book),
                "E_TICKET_NO", "ET" + b.bcId, "TRIP_NO", b.trip.svc.no, "PAGG_NAME", paggName(b.paggId), "BOARDING_STOP_NAME", b.trip.stop(b.from).stop.name,
                "ALIGHTING_STOP_NAME", b.trip.stop(b.to).stop.name, "BOARDING_TM", b.trip.at(b.from).format(DMY_HM),
                "ALIGHTING_TM", b.trip.at(b.to).format(DMY_HM), "BAL_PAX_COUNT", String.valueOf(active),
                "SEAT_NOS", b.pax.stream().map(p -> p.no).collect(Collectors.joining(",")), "TOTAL_TKT_AMT", String.valueOf(amount),
                "BTYPE_NAME", b.trip.svc.type.name, "REFUND_STATUS", b.refundStatus,
                "JOURNEY_STATUS", b.trip.at(b.to).isAfter(LocalDateTime.now()) ? "U" : "P");
    }

    /** TRANS_TYPE B: paid bookings, C: cancellations, F: bookings whose payment failed; newest first. */
    private Object tickets(JsonObject q) {
        String consId = str(q, "CONS_ID"), type = str(q, "TRANS_TYPE");
        List<Object> list = new ArrayList<>();
        for (Booking b : bookings.values()) {
            boolean wanted = type.equals("C") ? b.type.equals("C") : b.type.equals("B") && b.status.equals(type.equals("F") ? "FAILED" : "PAID");
            if (b.consId.equals(consId) && wanted) {
                list.add(0, ticketRow(b));
            }
        }
        return m("DATA", m("TICKETS", list));
    }

    private Object ticketDetails(JsonObject q) {
        Booking b = booking(str(q, "BC_ID"));
        User u = users.get(b.consId);
        String mobile = b.mobile.isEmpty() && u != null ? u.mobile : b.mobile, email = b.email.isEmpty() && u != null ? u.email : b.email;
        Map<String, Object> hdr = ticketRow(b);
        hdr.putAll(m("BSERVICE_NAME", b.trip.svc.name, "ORIGIN_DEPART_DATE", b.trip.at(1).format(DMY), "REG_MOBILE_NO", mobile,
                "CONS_EMAIL", email.isEmpty() ? null : email, "PAY_TRANS_NO", b.txnId.isEmpty() ? null : b.txnId,
                "PAGG_ID", b.paggId.isEmpty() ? null : b.paggId, "RR_ID", b.rrId, "BOOK_MODE", b.bookMode, "BOOK_BC_ID", b.book.isEmpty() ? b.bcId : b.book));
        List<Object> dtl = b.pax.stream().map(p -> m("SEAT_STATUS", p.cancelled ? "Cancelled" : "Booked", "SRL_NO", p.srl, "DISP_SEAT_NO", p.no,
                "SEAT_ID", p.seatId, "PAS_NAME", p.name, "PAS_MF", p.mf, "PAS_AGE", p.age, "CONC_CD", p.conc, "TKT_AMT", String.valueOf(p.basic + p.res)))
                .collect(Collectors.toList());
        return m("DATA", m("HDR", hdr, "DTL", dtl, "TOT", tot(b)));
    }

    /** The refund for one passenger: nine tenths of the basic fare; the reservation charge is kept. */
    private Pax refundable(Booking b, String srl) {
        if (!b.type.equals("B") || !b.status.equals("PAID") || !b.trip.at(b.from).isAfter(LocalDateTime.now())) {
            throw new Fail(400, "Ticket " + b.bcId + " cannot be cancelled");
        }
        Pax p = b.pax.stream().filter(x -> x.srl.equals(srl) && !x.cancelled).findFirst().orElseThrow(() -> new Fail(400, "Passenger " + srl + " cannot be cancelled"));
        p.refund = p.basic * 9 / 10;
        return p;
    }

    private Object refundAmount(JsonObject q) {
        Pax p = refundable(booking(str(q, "BC_ID")), str(q, "SRL_NO"));
        return m("BC_ID", str(q, "BC_ID"), "SRL_NO", p.srl, "REF_AMT", String.valueOf(p.refund));
    }

    /** hdr {BOOK_BC_ID, CONS_ID}, dtl [{BOOK_SRL_NO, SEAT_ID}]: cancels those passengers, frees their seats, answers the new BC_ID. */
    private Object cancelTicket(JsonObject q) {
        Booking b = booking(str(q.getAsJsonObject("hdr"), "BOOK_BC_ID"));
        Booking c = new Booking();
        for (JsonElement e : arr(q, "dtl")) {
            Pax p = refundable(b, str(e.getAsJsonObject(), "BOOK_SRL_NO"));
            if (!c.pax.contains(p)) {
                c.pax.add(p);
            }
        }
        if (c.pax.isEmpty()) {
            throw new Fail(400, "No passenger chosen to cancel");
        }
        c.pax.forEach(p -> p.cancelled = true);
        c.bcId = String.valueOf(++seq);
        c.type = "C";
        c.status = "PAID";
        c.book = b.bcId;
        c.consId = b.consId;
        c.trip = b.trip;
        c.from = b.from;
        c.to = b.to;
        c.bookMode = b.bookMode;
        c.paggId = b.paggId;
        c.rrId = b.rrId;
        c.txnId = b.txnId;
        c.mobile = b.mobile;
        c.email = b.email;
        c.refundStatus = "Pending";
        bookings.put(c.bcId, c);
        return m("BC_ID", c.bcId, "REF_AMT", String.valueOf(c.pax.stream().mapToInt(p -> p.refund).sum()), "message", "Success");
    }

    private Booking cancellation(JsonObject q) {
        Booking c = booking(str(q, "BC_ID"));
        if (!c.type.equals("C")) {
            throw new Fail(400, "Not a cancellation: " + c.bcId);
        }
        return c;
    }

    private Object paytmRefund(JsonObject q) {
        Booking c = cancellation(q);
        c.refundStatus = c.refundStatus.equals("Pending") ? "Initiated" : c.refundStatus;
        return m("body", m("resultInfo", m("resultStatus", "PENDING", "resultCode", "601", "resultMsg", "Refund request raised"),
                "refundAmount", String.valueOf(c.pax.stream().mapToInt(p -> p.refund).sum()), "refId", "REF" + c.bcId, "orderId", c.book));
    }

    private Object paytmRefundStatus(JsonObject q) {
        Booking c = cancellation(q);
        boolean raised = !c.refundStatus.equals("Pending");
        c.refundStatus = raised ? "Refunded" : c.refundStatus;
        return m("body", m("resultInfo", m("resultStatus", raised ? "TXN_SUCCESS" : "TXN_FAILURE", "resultMsg", raised ? "Refund Successful" : "No refund raised"),
                "refundAmount", String.valueOf(c.pax.stream().mapToInt(p -> p.refund).sum()), "refId", "REF" + c.bcId, "orderId", c.book));
    }

    // ---------------------------------------------------------------- saved passengers

    /** SRL_NO, PAS_NAME, PAS_MF, PAS_AGE (date of birth, kept from the saved row when empty), CONC_CD, CPRF_CD, CPRF_DOC_NO. */
    private Object addPassenger(JsonObject q) {
        User u = user(q);
        int srl = Integer.parseInt(str(q, "SRL_NO"));
        Map<String, Object> old = u.saved.getOrDefault(srl, m());
        String dob = str(q, "PAS_AGE").isEmpty() ? (String) old.get("DOB") : str(q, "PAS_AGE");
        if (dob == null) {
            throw new Fail(400, "Date of birth is required");
        }
        Conc c = concs.get(str(q, "CONC_CD"));
        String[] prf = proofs.getOrDefault(str(q, "CPRF_CD"), new String[] {"", "", ""});
        u.saved.put(srl, m("SRL_NO", String.valueOf(srl), "PASS_NAME", str(q, "PAS_NAME"), "GENDER", str(q, "PAS_MF"), "DOB", dob,
                "AGE", String.valueOf(Period.between(LocalDate.parse(dob), LocalDate.now()).getYears()), "CONC_ID", c == null ? "" : c.id,
                "CONC_CD", c == null ? "" : c.cd, "CONC_NAME", c == null ? null : c.name, "CPRF_ID", prf[0], "CPRF_CD", prf[1], "CPRF_NAME", prf[2],
                "CPRF_DOC_NO", str(q, "CPRF_DOC_NO")));
        return m("SRL_NO", String.valueOf(srl), "message", "Success");
    }

    private Object deletePassenger(JsonObject q) {
        if (user(q).saved.remove(Integer.parseInt(str(q, "SRL_NO"))) == null) {
            throw new Fail(404, "Passenger not found");
        }
        return m("message", "Success");
    }

    // ---------------------------------------------------------------- confirmation and payment

    /** The held booking BC_ID, while no other booking has taken its seats. */
    private Booking awaiting(JsonObject q) {
        Booking b = booking(str(q, "BC_ID"));
        if (!b.type.equals("B") || !b.status.equals("HELD")) {
            throw new Fail(400, "Booking " + b.bcId + " is not awaiting payment");
        }
        Map<String, Booking> held = taken(b.trip);
        for (Pax p : b.pax) {
            if (held.getOrDefault(p.seatId, b) != b) {
                throw new Fail(409, "Seat " + p.no + " is no longer available");
            }
        }
        return b;
    }

    /** BC_ID, CONS_ID, MOB_NO, EMAIL_ID and dtl, the passenger rows (SRL_NO, PAS_NAME, PAS_MF, PAS_AGE, CPRF_CD, CPRF_DOC_NO). */
    private Object confirmBooking(JsonObject q) {
        Booking b = awaiting(q);
        passengers(b, arr(q, "dtl"));
        if (b.pax.stream().anyMatch(p -> p.name.isEmpty() || p.mf.isEmpty() || p.age.isEmpty())) {
            throw new Fail(400, "Name, gender and age are needed for every passenger");
        }
        b.consId = b.consId.isEmpty() ? str(q, "CONS_ID") : b.consId;
        b.mobile = str(q, "MOB_NO");
        b.email = str(q, "EMAIL_ID");
        return m("BC_ID", b.bcId, "TOTAL_TKT_AMT", String.valueOf(total(b)), "message", "Success");
    }

    /** STATUS SUCCESS makes the held booking PAID (its tickets are then booked); any other status makes it FAILED and frees its seats. */
    private Object paymentStatus(JsonObject q) {
        Booking b = awaiting(q);
        b.status = str(q, "STATUS").equals("SUCCESS") ? "PAID" : "FAILED";
        b.consId = b.consId.isEmpty() ? str(q, "CONS_ID") : b.consId;
        b.paggId = str(q, "PAGG_ID").isEmpty() ? b.paggId : str(q, "PAGG_ID");
        b.txnId = str(q, "TXN_ID").isEmpty() ? b.txnId : str(q, "TXN_ID");
        return m("BC_ID", b.bcId, "STATUS", b.status, "message", "Success");
    }

    /** The Cashfree order (ORDER_ID or CFORDERID): PAID once the gateway reported it paid, EXPIRED unpaid past orderLifetime, else ACTIVE. */
    private Object orderStatus(JsonObject q) {
        Order o = orders.getOrDefault(str(q, "ORDER_ID"), orders.get(str(q, "CFORDERID")));
        if (o == null) {
            throw new Fail(404, "Order not found");
        }
        String status = o.paid ? "PAID" : o.created.plus(orderLifetime).isAfter(LocalDateTime.now()) ? "ACTIVE" : "EXPIRED";
        return m("order_id", o.id, "cf_order_id", o.cfId, "order_status", status, "order_amount", o.amount);
    }

    // ---------------------------------------------------------------- payment orders

    /** An order for a booking awaiting payment, named PREF_ORDER_ID (default ORD_CONS_) + AGENT_CD + "_" + BC_ID. */
    private Order order(JsonObject q) {
        Booking b = awaiting(q);
        b.consId = b.consId.isEmpty() ? str(q, "CONS_ID") : b.consId;
        b.paggId = str(q, "PAGG_ID");
        Order o = new Order();
        o.id = (str(q, "PREF_ORDER_ID").isEmpty() ? "ORD_CONS_" : str(q, "PREF_ORDER_ID")) + str(q, "AGENT_CD") + "_" + b.bcId;
        o.bcId = b.bcId;
        o.amount = total(b);
        o.rrId = String.valueOf(++seq);
        b.rrId = o.rrId;
        orders.put(o.id, o);
        orders.put(o.rrId, o);
        return o;
    }

    private Object paytmOrder(JsonObject q) {
        Order o = order(q);
        o.token = hash("paytm:" + o.id + ":" + o.rrId);
        orders.put(o.token, o);
        return m("TOKEN", o.token, "ORDER_ID", o.id, "RR_ID", o.rrId, "TXN_AMOUNT", String.valueOf(o.amount));
    }

    private Object pluralOrder(JsonObject q) {
        Order o = order(q);
        o.token = hash("plural:" + o.id + ":" + o.amount * 100);
        orders.put(o.token, o);
        return m("ORDER_ID", o.id, "RR_ID", o.rrId, "CHECKSUM", o.token);
    }

    private Object cashfreeOrder(JsonObject q) {
        Order o = order(q);
        o.cfId = String.valueOf(++seq);
        o.token = hash("cashfree:" + o.id + ":" + o.cfId);
        orders.put(o.cfId, o);
        orders.put(o.token, o);
        return m("ORDER_ID", o.id, "RR_ID", o.rrId, "CFTOKEN", o.token, "CFORDERID", o.cfId);
    }

    /** TRANS_ID is the order id; ppc_ParentTxnResponseMessage is SUCCESS once the gateway reported the order paid. */
    private Object transactionStatus(JsonObject q) {
        Order o = orders.get(str(q, "TRANS_ID"));
        if (o == null) {
            throw new Fail(404, "Transaction not found");
        }
        String status = o.paid ? "SUCCESS" : "PENDING";
        return m("ppc_UniqueMerchantTxnID", o.id, "ppc_PinePGTransactionID", o.txnId, "ppc_Amount", String.valueOf(o.amount * 100),
                "ppc_TxnResponseMessage", status, "ppc_ParentTxnResponseMessage", status);
    }

    // ---------------------------------------------------------------- mail servlet

    /** GET /mail?cons_id=…&bc_id=…&type=B: records the request; "Success" when that consumer holds that ticket. */
    private String mailServlet(String query) {
        Map<String, String> p = new HashMap<>();
        for (String kv : query == null ? new String[0] : query.split("&")) {
            String[] parts = kv.split("=", 2);
            p.put(URLDecoder.decode(parts[0], UTF_8), parts.length > 1 ? URLDecoder.decode(parts[1], UTF_8) : "");
        }
        mailLog.add(GSON.toJson(p));
        Booking b = bookings.get(p.getOrDefault("bc_id", ""));
        return b != null && b.consId.equals(p.get("cons_id")) && users.containsKey(b.consId) ? "Success" : "Failure";
    }
}
