// Stand-in for the app's backend (AppConstants.baseUrl) and WeChat's sns/oauth2/access_token: in-memory state from backend/seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BackendServer implements HttpHandler {
    static final String SIGN_KEY = md5("YOUR_APP_SECRET");
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public static class Account {
        public String mobile, passwd = "", name = "", company = "", subject = "", sex = "", email = "", idcard = "", icon = "", openid = "";
        public int status = 1; // 1 under review, 2 active
        public JsonObject auth = new JsonObject();
        public JsonArray cases = new JsonArray(), appointMsgs = new JsonArray(), caseMsgs = new JsonArray();
    }

    public static class Slot {
        public int id, hour, status = 1, number = 1, clinic;
        public String mobile, date;
    }

    public static class Order {
        public int id, slot, sex, age, status;
        public String name = "", mobile = "", subject = "", problem = "", img = "";
    }

    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final List<Slot> slots = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final JsonArray subjects = new JsonArray(), clinics = new JsonArray();
    public final JsonObject settings = new JsonObject();
    final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>(), lastCodes = new HashMap<>(), wxOpenids = new HashMap<>();
    final List<String> calls = new ArrayList<>();
    final SecureRandom random = new SecureRandom();
    int nextId = 1;
    HttpServer http;

    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer s = new BackendServer();
        s.load();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.http.createContext("/", s);
        s.http.start();
        log("listening on " + s.baseUrl());
        return s;
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("WeChat token URL " + s.wxTokenUrl());
    }

    public void stop() { http.stop(0); }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/api/"; }

    public String wxTokenUrl() { return "http://127.0.0.1:" + port() + "/sns/oauth2/access_token"; }

    /** The last SMS code "sent" to a mobile (rcode, fcode or wxcode), or null. */
    public synchronized String lastCode(String mobile) { return lastCodes.get(mobile); }

    /** Settings: update (0 none, 1 optional, 2 forced), url (APK), version, signWindow (minutes), signBaseUrl, openFrom, openTo,
     *  clock (seconds the server's clock runs ahead); "data:" + path replaces that path's data;
     *  "status:" + path its HTTP status. */
    public synchronized void set(String key, Object value) { settings.add(key, GSON.toJsonTree(value)); }

    /** Ends the review of a registration; false when no such account. */
    public synchronized boolean approve(String mobile) {
        Account a = accounts.get(mobile);
        if (a != null) a.status = 2;
        return a != null;
    }

    /** The openid WeChat's stand-in gives for an auth code (default "openid_" + code). */
    public synchronized void wxOpenid(String code, String openid) { wxOpenids.put(code, openid); }

    public synchronized Account account(String mobile) { return accounts.get(mobile); }

    /** A login token for the mobile, as dlogin/login issues it (tests that start logged in). */
    public synchronized String token(String mobile) { return issue(accounts.get(mobile)); }

    /** Paths called so far, in order. */
    public synchronized List<String> calls() { return new ArrayList<>(calls); }

    // ---- seed

    void load() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("settings").entrySet()) settings.add(e.getKey(), e.getValue());
        subjects.addAll(seed.getAsJsonArray("subjects"));
        clinics.addAll(seed.getAsJsonArray("clinics"));
        LocalDate today = LocalDate.now();
        for (JsonElement de : seed.getAsJsonArray("doctors")) {
            JsonObject d = de.getAsJsonObject();
            Account a = GSON.fromJson(d, Account.class);
            accounts.put(a.mobile, a);
            for (JsonElement pe : d.getAsJsonArray("plan")) {
                JsonObject p = pe.getAsJsonObject();
                for (int day = p.get("from").getAsInt(); day <= p.get("to").getAsInt(); day++)
                    for (JsonElement h : p.getAsJsonArray("hours"))
                        newSlot(a, today.plusDays(day).toString(), h.getAsInt(), p.get("number").getAsInt(), p.get("clinic").getAsInt());
            }
            for (JsonElement ce : d.getAsJsonArray("closed")) {
                JsonObject c = ce.getAsJsonObject();
                for (Slot s : daySlots(a, today.plusDays(c.get("day").getAsInt()).toString()))
                    if (!c.has("hour") || c.get("hour").getAsInt() == s.hour) s.status = 0;
            }
            for (JsonElement oe : d.getAsJsonArray("orders")) {
                JsonObject j = oe.getAsJsonObject();
                String date = today.plusDays(j.get("day").getAsInt()).toString();
                int hour = j.get("hour").getAsInt();
                Slot s = slot(a, date, hour);
                if (s == null) s = newSlot(a, date, hour, 1, clinics.get(0).getAsJsonObject().get("id").getAsInt());
                Order o = GSON.fromJson(j, Order.class);
                o.id = nextId++;
                o.slot = s.id;
                orders.add(o);
            }
            for (JsonArray list : Arrays.asList(a.cases, a.appointMsgs, a.caseMsgs))
                for (JsonElement e : list) {
                    JsonObject j = e.getAsJsonObject();
                    j.addProperty("date", today.plusDays(j.remove("day").getAsInt()).toString());
                    if (j.has("clinicid")) j.addProperty("clinicname", clinicName(j.get("clinicid").getAsInt()));
                }
        }
    }

    // ---- HTTP

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject out;
        try {
            String uri = ex.getRequestURI().getPath();
            Map<String, String> p = new TreeMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                    p.put(e.getKey(), e.getValue().isJsonNull() ? "null" : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } else {
                form(body, p);
            }
            if (uri.endsWith("/sns/oauth2/access_token")) {
                out = wx(p);
            } else {
                int i = uri.indexOf("/api/");
                String prefix = i < 0 ? "/" : uri.substring(0, i + 5), path = uri.substring(prefix.length());
                calls.add(path);
                out = api(path, p, "http://" + ex.getRequestHeaders().getFirst("Host") + prefix);
                if (out == null) {
                    status = 404;
                    out = err(404, "no such path: " + path);
                }
                if (settings.has("data:" + path)) out.add("data", settings.get("data:" + path)); // a reply the app cannot read
                if (settings.has("status:" + path)) status = settings.get("status:" + path).getAsInt(); // a server that fails the call
                log(path + " -> " + out.get("errcode") + " " + out.get("errmsg").getAsString());
            }
        } catch (RuntimeException e) {
            status = 500;
            out = err(500, String.valueOf(e));
            e.printStackTrace();
        }
        byte[] b = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /**
     * WeChat's access_token call also requires appid, secret and grant_type, and accepts each code
     * only once and for a short time. This stub reads only code and maps any non-empty code to an
     * openid, however often it is used.
     */
    JsonObject wx(Map<String, String> p) {
        String code = p.get("code");
        if (code == null || code.isEmpty()) return o("errcode", 40029, "errmsg", "invalid code");
        String openid = wxOpenids.containsKey(code) ? wxOpenids.get(code) : "openid_" + code;
        log("WeChat code " + code + " -> openid " + openid);
        return o("access_token", "ACCESS_" + code, "expires_in", 7200, "refresh_token", "REFRESH_" + code, "openid", openid, "scope", "snsapi_userinfo");
    }

    JsonObject api(String path, Map<String, String> p, String hostBase) {
        if (!path.equals("dlogin/boot") && !signOk(path, p, hostBase)) return err(10010, "签名错误");
        Account a = null;
        if (path.startsWith("dtime/") || path.startsWith("duser/") || path.equals("dlogin/logout")) {
            String m = tokens.get(p.get("token"));
            a = m == null ? null : accounts.get(m);
            if (a == null) return err(10015, "登录已失效，请重新登录");
        }
        try {
            return route(path, p, a);
        } catch (Fail f) {
            return err(f.code, f.getMessage());
        } catch (RuntimeException e) { // unparsable number, date or JSON text
            return err(10001, "参数错误: " + e.getMessage());
        }
    }

    boolean signOk(String path, Map<String, String> p, String hostBase) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        for (Map.Entry<String, String> e : p.entrySet())
            if (!e.getKey().equals("secret")) sb.append(i++ == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        String given = p.get("secret"), params = md5(sb.toString()), device = String.valueOf(p.get("device"));
        if (given == null) return false;
        long now = nowSeconds() / 60;
        int w = settings.get("signWindow").getAsInt();
        Set<String> bases = new LinkedHashSet<>(Arrays.asList(baseUrl(), hostBase, settings.get("signBaseUrl").getAsString()));
        bases.remove("");
        for (String base : bases)
            for (long t = now - w; t <= now + w; t++)
                if (md5(params + t + SIGN_KEY + base + path + device).equalsIgnoreCase(given)) return true;
        log("sign refused for " + path + ": params \"" + sb + "\", minute " + now + "±" + w + ", bases " + bases);
        return false;
    }

    long nowSeconds() { return System.currentTimeMillis() / 1000 + (settings.has("clock") ? settings.get("clock").getAsLong() : 0); }

    JsonObject route(String path, Map<String, String> p, Account a) {
        LocalDate today = LocalDate.now();
        switch (path) {
            case "dlogin/boot":
                return ok("ok", o("time", String.valueOf(nowSeconds()), "version", settings.get("version"),
                        "update", settings.get("update"), "debug", 0, "url", settings.get("url")));
            case "dlogin/login": {
                Account x = accounts.get(req(p, "mobile"));
                if (x != null && (x.passwd.isEmpty() || !x.passwd.equals(req(p, "passwd")))) throw new Fail(10002, "密码错误");
                return ok("ok", login(x));
            }
            case "dlogin/rcode": {
                Account x = accounts.get(req(p, "mobile"));
                if (x != null && !x.passwd.isEmpty()) throw new Fail(10004, "该手机号已注册");
                return sendCode("reg", p.get("mobile"));
            }
            case "dlogin/fcode":
                if (!accounts.containsKey(req(p, "mobile"))) throw new Fail(10006, "帐号不存在");
                return sendCode("pwd", p.get("mobile"));
            case "dlogin/wxcode":
                return sendCode("wx", req(p, "mobile"));
            case "dlogin/register": {
                String mobile = req(p, "mobile"), passwd = req(p, "passwd"), name = req(p, "name");
                Account x = accounts.get(mobile);
                if (x != null && !x.passwd.isEmpty()) throw new Fail(10004, "该手机号已注册");
                useCode("reg", mobile, req(p, "smcode"));
                if (x == null) x = newAccount(mobile);
                x.passwd = passwd;
                x.name = name;
                x.company = req(p, "company");
                x.subject = req(p, "subject");
                return ok("注册成功，请等待客服审核", new JsonObject());
            }
            case "dlogin/passwd": {
                String mobile = req(p, "mobile"), passwd = req(p, "passwd");
                Account x = accounts.get(mobile);
                if (x == null) throw new Fail(10006, "帐号不存在");
                if (passwd.isEmpty()) throw new Fail(10001, "密码不能为空");
                useCode("pwd", mobile, req(p, "smcode"));
                x.passwd = passwd;
                return ok("密码修改成功", login(x));
            }
            case "dlogin/loginwx": {
                String openid = req(p, "openid");
                if (openid.isEmpty()) throw new Fail(10001, "微信授权失败");
                return ok("ok", wxResult(byOpenid(openid), openid));
            }
            case "dlogin/bindwx": {
                String mobile = req(p, "mobile"), openid = req(p, "openid");
                if (openid.isEmpty() || openid.equals("null")) throw new Fail(10001, "微信授权失败");
                Account other = byOpenid(openid);
                if (other != null && !other.mobile.equals(mobile)) throw new Fail(10004, "该微信已绑定其他手机号");
                useCode("wx", mobile, req(p, "smcode"));
                Account x = accounts.get(mobile);
                if (x == null) x = newAccount(mobile);
                x.openid = openid;
                return ok("绑定成功", wxResult(x, openid));
            }
            case "dlogin/registerwx": {
                String mobile = req(p, "mobile"), openid = req(p, "openid");
                Account x = accounts.get(mobile);
                if (x == null || !x.openid.equals(openid)) throw new Fail(10006, "请先绑定手机号");
                x.name = req(p, "name");
                x.company = req(p, "company");
                x.subject = req(p, "subject");
                return ok("资料已提交", wxResult(x, openid));
            }
            case "dlogin/subject":
                return ok("ok", subjects);
            case "dlogin/logout":
                tokens.remove(p.get("token"));
                return ok("退出成功", new JsonObject());
            case "dtime/dclinic":
                return ok("ok", clinics);
            case "duser/info":
                return ok("ok", o("dname", a.name, "dicon", a.icon, "dsex", a.sex, "dmobile", a.mobile, "demail", a.email, "didcard", a.idcard));
            case "duser/info_auth": {
                JsonObject j = o("cskill", subjectNames(a.subject), "mskill", "", "subject", "", "working", "", "company", a.company, "brife", "");
                for (Map.Entry<String, JsonElement> e : a.auth.entrySet()) j.add(e.getKey(), e.getValue());
                return ok("ok", j);
            }
            case "duser/msgbox": {
                JsonObject last = null;
                int unread = 0;
                for (JsonElement e : a.appointMsgs) {
                    JsonObject m = e.getAsJsonObject();
                    if (!m.get("read").getAsBoolean()) unread++;
                    if (last == null || stamp(m).compareTo(stamp(last)) > 0) last = m;
                }
                JsonArray cs = new JsonArray();
                for (JsonElement e : a.caseMsgs) {
                    JsonObject m = e.getAsJsonObject();
                    cs.add(o("name", m.get("name"), "time", stamp(m), "msg", m.get("msg"), "icon", m.get("icon"), "num", m.get("num"),
                            "user", m.get("user"), "type", 2, "order", m.get("order")));
                }
                return ok("ok", o("appoint", last == null ? null : o("msg", last.get("msg"), "time", stamp(last), "num", unread, "type", 0), "cases", cs));
            }
            case "duser/msg_list": {
                List<JsonObject> ms = new ArrayList<>();
                for (JsonElement e : a.appointMsgs) ms.add(e.getAsJsonObject());
                ms.sort(Comparator.comparing(BackendServer::stamp).reversed());
                JsonArray out = new JsonArray();
                for (JsonObject m : ms) out.add(o("msg", m.get("msg"), "date", m.get("date"), "time", m.get("time"), "clinic", m.get("clinicname"), "icon", m.get("icon")));
                return ok("ok", out);
            }
            case "duser/msg_read": {
                int type = num(p, "type"), kind = type == 1 ? 0 : num(p, "msg_type");
                if (type != 1 && type != 2) throw new Fail(10001, "参数错误: type");
                if (kind != 2) for (JsonElement e : a.appointMsgs) e.getAsJsonObject().addProperty("read", true);
                if (kind != 1) for (JsonElement e : a.caseMsgs)
                    if (!p.containsKey("user") || p.get("user").equals(e.getAsJsonObject().get("user").getAsString())) e.getAsJsonObject().addProperty("num", 0);
                return ok("已读", new JsonObject());
            }
            case "dtime/schedule": {
                JsonArray t = new JsonArray(), tm = new JsonArray(), more = new JsonArray();
                for (Order o : sortedOrders(a)) {
                    Slot s = slot(a, o.slot);
                    int c = LocalDate.parse(s.date).compareTo(today);
                    if (c >= 0) (s.date.equals(today.toString()) ? t : s.date.equals(today.plusDays(1).toString()) ? tm : more).add(subscrib(s, o));
                }
                return ok("ok", o("today", t, "tomorrow", tm, "more", more));
            }
            case "dtime/cases": {
                int page = Math.max(1, num(p, "page")), rows = p.containsKey("rows") ? Math.max(1, num(p, "rows")) : 20;
                List<JsonObject> cs = new ArrayList<>();
                for (JsonElement e : a.cases) cs.add(e.getAsJsonObject());
                cs.sort(Comparator.comparing(BackendServer::stamp).reversed());
                JsonArray out = new JsonArray();
                for (int i = (page - 1) * rows; i < Math.min(cs.size(), page * rows); i++) out.add(cs.get(i));
                JsonObject r = ok("ok", out);
                r.add("pages", o("page", page, "rows", rows, "total", cs.size(), "pages", (cs.size() + rows - 1) / rows));
                return r;
            }
            case "dtime/appoint-list": {
                String date = date(p, "date");
                JsonArray list = new JsonArray();
                int perHour = 1;
                for (Slot s : daySlots(a, date)) {
                    perHour = Math.max(perHour, s.number);
                    JsonArray os = new JsonArray();
                    for (Order o : ordersOf(s))
                        os.add(o("order_id", o.id, "img", o.img, "real_name", o.name, "age", o.age, "sex", o.sex, "status", o.status, "subject", o.subject));
                    list.add(o("start_time", hh(s.hour), "end_time", hh(s.hour + 1), "status", s.status, "open_id", s.id,
                            "admission_number", s.number, "numbers", os.size(), "order", os));
                }
                return ok("ok", o("perHour", perHour, "date", date, "appoint_list", list));
            }
            case "dtime/open-date":
            case "dtime/calendar":
                return ok("ok", month(a, YearMonth.parse(req(p, "date").substring(0, 7))));
            case "dtime/open-time": {
                if (p.containsKey("specific")) return route("dtime/appoint_open", p, a);
                String date = date(p, "date");
                int hour = hourOf(req(p, "start_time")), id = num(p, "open_id");
                if (hour < 7 || hour > 21) throw new Fail(10001, "时段超出范围");
                Slot s = id > 0 ? slot(a, id) : slot(a, date, hour);
                if (s == null) s = newSlot(a, date, hour, dayNumber(a, date), dayClinic(a, date));
                s.status = 1;
                return ok("开放成功", new JsonObject());
            }
            case "dtime/close-time":
                if (p.containsKey("specific")) {
                    for (Map.Entry<String, JsonElement> e : JsonParser.parseString(req(p, "specific")).getAsJsonObject().entrySet())
                        for (Slot s : daySlots(a, LocalDate.parse(e.getValue().getAsString()).toString())) s.status = 0;
                } else slot(a, num(p, p.containsKey("appointid") ? "appointid" : "open_id")).status = 0;
                return ok("关闭时段成功", new JsonObject());
            case "dtime/schedule_move":
                slot(a, num(p, "appointid")).status = 0;
                return ok("关闭时段成功", new JsonObject());
            case "dtime/close-day": {
                for (Slot s : daySlots(a, date(p, "date"))) s.status = 0;
                return ok("已关闭当天约诊", new JsonObject());
            }
            case "dtime/appoint-info": {
                Order o = order(a, num(p, "order_id"));
                Slot s = slot(a, o.slot);
                return ok("ok", o("order_id", o.id, "open_id", s.id, "img", o.img, "name", o.name, "sex", o.sex, "age", o.age, "mobile", o.mobile,
                        "subject", o.subject, "clinic", clinicName(s.clinic), "problem", o.problem, "status", o.status, "date", s.date, "time", hh(s.hour)));
            }
            case "dtime/schedule-day": {
                String date = date(p, "date");
                int booked = 0, visited = 0;
                Map<Integer, JsonObject> byClinic = new LinkedHashMap<>();
                for (Slot s : daySlots(a, date)) {
                    for (Order o : ordersOf(s)) {
                        booked++;
                        if (o.status == 1) visited++;
                    }
                    if (s.status != 1) continue;
                    JsonObject c = byClinic.computeIfAbsent(s.clinic, k -> o("clinic_name", clinicName(k), "perHour", 0, "time", new JsonArray()));
                    c.addProperty("perHour", Math.max(c.get("perHour").getAsInt(), s.number));
                    c.getAsJsonArray("time").add(hh(s.hour) + "-" + hh(s.hour + 1));
                }
                JsonArray cs = new JsonArray();
                for (JsonObject c : byClinic.values()) cs.add(c);
                return ok("ok", o("appoint_number", booked, "visit_number", visited, "clinic", cs));
            }
            case "dtime/set-appoint": {
                String from = req(p, "start_time"), to = req(p, "end_time");
                int number = num(p, "number"), clinic = num(p, "clinic_id"), n = 0;
                if (from.isEmpty() != to.isEmpty() || number < 1) throw new Fail(10001, "参数错误");
                if (from.isEmpty()) {
                    from = settings.get("openFrom").getAsString();
                    to = settings.get("openTo").getAsString();
                }
                clinicName(clinic);
                for (String d : req(p, "date").split(","))
                    if (!d.trim().isEmpty()) n += openRange(a, LocalDate.parse(d.trim()).toString(), from, to, number, clinic);
                if (n == 0) throw new Fail(10001, "没有可设置的时段");
                return ok("设置成功", new JsonObject());
            }
            case "dtime/appoint": {
                JsonArray am = new JsonArray(), pm = new JsonArray();
                for (Slot s : daySlots(a, date(p, "date"))) {
                    List<Order> os = ordersOf(s);
                    JsonObject j = subscrib(s, os.isEmpty() ? null : os.get(0));
                    j.addProperty("appoint", s.status != 1 ? 0 : os.isEmpty() ? 1 : 2);
                    (s.hour < 12 ? am : pm).add(j);
                }
                return ok("ok", o("am", am, "pm", pm));
            }
            case "dtime/appoint_open": {
                String date = date(p, "specific");
                int clinic = num(p, "clinicid");
                if (clinicName(clinic, null) == null) clinic = dayClinic(a, date);
                if (openRange(a, date, time(req(p, "btime")), time(req(p, "etime")), dayNumber(a, date), clinic) == 0) throw new Fail(10001, "时段超出范围");
                return ok("开放成功", new JsonObject());
            }
            case "dtime/appoint_add":
            case "dtime/add-appoint": {
                Slot s = slot(a, num(p, "scheduleid"));
                if (s.status != 1 || ordersOf(s).size() >= s.number) throw new Fail(10007, "该时段不可预约");
                Order o = new Order();
                o.id = nextId++;
                o.slot = s.id;
                o.name = req(p, "name");
                o.sex = num(p, "sex");
                o.age = num(p, "age");
                o.subject = p.containsKey("subject") ? p.get("subject") : subjectNames(p.get("subjectid"));
                o.status = -1;
                orders.add(o);
                return ok("加诊成功", o("order_id", o.id));
            }
            case "dtime/schedule_add": // one day, named in specific as {"0": date}
            case "dtime/schedule_adds": {
                boolean one = path.equals("dtime/schedule_add");
                Set<Integer> weekdays = new LinkedHashSet<>();
                if (!one) for (Map.Entry<String, JsonElement> e : JsonParser.parseString(req(p, "day")).getAsJsonObject().entrySet()) weekdays.add(e.getValue().getAsInt());
                int days = one ? 1 : num(p, "days"), n = 0;
                for (int i = 0; i < days; i++) {
                    LocalDate d = one ? LocalDate.parse(JsonParser.parseString(req(p, "specific")).getAsJsonObject().get("0").getAsString()) : today.plusDays(i);
                    if (!one && !weekdays.contains(d.getDayOfWeek().getValue())) continue;
                    for (String half : new String[]{"am", "pm"}) {
                        JsonObject r = p.containsKey(half) ? JsonParser.parseString(p.get(half)).getAsJsonObject() : new JsonObject();
                        if (!r.has("btime")) continue;
                        int space = r.has("space") ? r.get("space").getAsInt() : 60, clinic = r.get("clinicid").getAsInt();
                        clinicName(clinic);
                        n += openRange(a, d.toString(), r.get("btime").getAsString(), r.get("etime").getAsString(), space > 0 ? Math.max(1, 60 / space) : 1, clinic);
                    }
                }
                if (n == 0) throw new Fail(10001, "没有可设置的时段");
                return ok("设置成功", new JsonObject());
            }
            default:
                return null;
        }
    }

    // ---- accounts

    Account newAccount(String mobile) {
        Account x = new Account();
        x.mobile = mobile;
        accounts.put(mobile, x);
        return x;
    }

    Account byOpenid(String openid) {
        for (Account x : accounts.values()) if (openid.equals(x.openid)) return x;
        return null;
    }

    static int iswork(Account x) { return x == null ? 0 : x.status; }

    String issue(Account x) {
        String t = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(t, x.mobile);
        return t;
    }

    JsonObject login(Account x) {
        int w = iswork(x);
        return o("token", w >= 2 ? issue(x) : "", "iswork", w, "isregi", x == null || x.name.isEmpty() ? 0 : 1);
    }

    JsonObject wxResult(Account x, String openid) {
        int bind = x == null ? 0 : 1, regi = x == null || x.name.isEmpty() ? 0 : 1, w = iswork(x);
        return o("mobile", x == null ? "" : x.mobile, "openid", openid, "token", w >= 2 && regi == 1 ? issue(x) : "", "isbind", bind, "iswork", w, "isregi", regi);
    }

    JsonObject sendCode(String kind, String mobile) {
        if (mobile.isEmpty()) throw new Fail(10001, "请输入手机号");
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(kind + ":" + mobile, code);
        lastCodes.put(mobile, code);
        log("SMS to " + mobile + ": code " + code + " (" + kind + ")");
        return ok("验证码已发送", new JsonObject());
    }

    void useCode(String kind, String mobile, String given) {
        String code = codes.get(kind + ":" + mobile);
        if (code == null || !given.trim().equals(code)) throw new Fail(10005, "验证码错误");
        codes.remove(kind + ":" + mobile);
    }

    // ---- schedule

    Slot newSlot(Account a, String date, int hour, int number, int clinic) {
        Slot s = new Slot();
        s.id = nextId++;
        s.mobile = a.mobile;
        s.date = date;
        s.hour = hour;
        s.number = number;
        s.clinic = clinic;
        slots.add(s);
        return s;
    }

    Slot slot(Account a, String date, int hour) {
        for (Slot s : slots) if (s.mobile.equals(a.mobile) && s.date.equals(date) && s.hour == hour) return s;
        return null;
    }

    Slot slot(Account a, int id) {
        for (Slot s : slots) if (s.id == id && s.mobile.equals(a.mobile)) return s;
        throw new Fail(10006, "时段不存在");
    }

    List<Slot> daySlots(Account a, String date) {
        List<Slot> out = new ArrayList<>();
        for (Slot s : slots) if (s.mobile.equals(a.mobile) && s.date.equals(date)) out.add(s);
        out.sort(Comparator.comparingInt(s -> s.hour));
        return out;
    }

    List<Order> ordersOf(Slot s) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (o.slot == s.id) out.add(o);
        return out;
    }

    Order order(Account a, int id) {
        for (Order o : orders) if (o.id == id) {
            slot(a, o.slot);
            return o;
        }
        throw new Fail(10006, "预约不存在");
    }

    List<Order> sortedOrders(Account a) {
        List<Order> out = new ArrayList<>();
        for (Slot s : slots) if (s.mobile.equals(a.mobile)) out.addAll(ordersOf(s));
        out.sort(Comparator.comparing(o -> slot(a, o.slot).date + hh(slot(a, o.slot).hour)));
        return out;
    }

    int dayNumber(Account a, String date) {
        int n = 1;
        for (Slot s : daySlots(a, date)) n = Math.max(n, s.number);
        return n;
    }

    int dayClinic(Account a, String date) {
        List<Slot> day = daySlots(a, date);
        if (!day.isEmpty()) return day.get(0).clinic;
        for (int i = slots.size() - 1; i >= 0; i--) if (slots.get(i).mobile.equals(a.mobile)) return slots.get(i).clinic;
        return clinics.get(0).getAsJsonObject().get("id").getAsInt();
    }

    /** Opens the hourly slots from "HH:mm" to "HH:mm" (hours 7-21; at least the first hour) and returns how many. */
    int openRange(Account a, String date, String from, String to, int number, int clinic) {
        int h0 = hourOf(from), end = hourOf(to) * 60 + Integer.parseInt(to.substring(to.indexOf(':') + 1)), n = 0;
        for (int h = h0; h == h0 || h * 60 < end; h++) {
            if (h < 7 || h > 21) continue;
            Slot s = slot(a, date, h);
            if (s == null) s = newSlot(a, date, h, number, clinic);
            s.status = 1;
            s.number = number;
            s.clinic = clinic;
            n++;
        }
        return n;
    }

    JsonArray month(Account a, YearMonth ym) {
        JsonArray out = new JsonArray();
        for (int d = 1; d <= ym.lengthOfMonth(); d++) {
            List<Slot> day = daySlots(a, ym.atDay(d).toString());
            if (day.isEmpty()) continue;
            int booked = 0;
            boolean open = false;
            for (Slot s : day) {
                booked += ordersOf(s).size();
                open |= s.status == 1;
            }
            out.add(o("date", ym.atDay(d).toString(), "numbers", open ? booked : -1, "appoint", open ? booked : -1));
        }
        return out;
    }

    JsonObject subscrib(Slot s, Order o) {
        JsonObject j = o("clinicid", s.clinic, "clinicname", clinicName(s.clinic), "hour", hh(s.hour), "date", s.date, "space", 60,
                "span", hh(s.hour) + "-" + hh(s.hour + 1), "tag", s.hour < 12 ? "am" : "pm", "appointid", s.id, "cstatus", 1, "appoint", 2);
        if (o != null) {
            j.addProperty("appointid", o.id);
            j.addProperty("ostatus", o.status == -1 ? "诊所" : o.status <= 1 ? "初诊" : "复诊");
            j.addProperty("uname", o.name);
            j.addProperty("usex", o.sex);
            j.addProperty("ubirth", o.age);
            j.addProperty("subject", o.subject);
            j.addProperty("message", o.problem);
        }
        return j;
    }

    String clinicName(int id) {
        return clinicName(id, new Fail(10006, "诊所不存在"));
    }

    String clinicName(int id, Fail missing) {
        for (JsonElement e : clinics)
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
        if (missing != null) throw missing;
        return null;
    }

    String subjectNames(String ids) {
        StringBuilder sb = new StringBuilder();
        for (String id : String.valueOf(ids).split(","))
            for (JsonElement e : subjects)
                if (e.getAsJsonObject().get("id").getAsString().equals(id.trim())) sb.append(sb.length() == 0 ? "" : ",").append(e.getAsJsonObject().get("name").getAsString());
        return sb.toString();
    }

    // ---- helpers

    static String stamp(JsonObject j) {
        return j.get("date").getAsString() + " " + (j.has("time") ? j.get("time").getAsString() : "");
    }

    static String hh(int h) { return (h < 10 ? "0" : "") + h + ":00"; }

    static int hourOf(String t) { return Integer.parseInt(time(t).substring(0, time(t).indexOf(':'))); }

    /** "HH:mm" from "HH:mm" or "yyyy-MM-dd HH:mm[:ss]". */
    static String time(String t) { return t.trim().contains(" ") ? t.trim().substring(t.trim().indexOf(' ') + 1) : t.trim(); }

    static String req(Map<String, String> p, String k) {
        String v = p.get(k);
        if (v == null) throw new Fail(10001, "缺少参数: " + k);
        return v;
    }

    static int num(Map<String, String> p, String k) { return Integer.parseInt(req(p, k).trim()); }

    static String date(Map<String, String> p, String k) { return LocalDate.parse(req(p, k).trim()).toString(); }

    static JsonObject ok(String msg, Object data) {
        return o("errcode", 0, "errmsg", msg, "data", data);
    }

    static JsonObject err(int code, String msg) {
        return o("errcode", code, "errmsg", msg, "data", new JsonArray());
    }

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], kv[i + 1] instanceof JsonElement ? (JsonElement) kv[i + 1] : GSON.toJsonTree(kv[i + 1]));
        return j;
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        try {
            for (String kv : s.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static void log(String s) { System.out.println("[backend] " + s); }
}
