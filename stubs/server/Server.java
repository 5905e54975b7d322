// Stand-in for the app's backend server (the real one can't be had): a small working HTTP server on
// the JDK's com.sun.net.httpserver plus fastjson. It serves every endpoint path the app sends (see
// the README), keeps its records in memory, loaded from a JSON seed file (seed.json beside this
// file), and computes each reply from the seed and from what earlier requests did: SMS codes
// (printed to the log), tokens, paging, filters, sites, attachments, uploads, shares and visits.
// Replies use the envelope {"code":"OK","message":"...","data":...}; only the path of a URL counts.
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class Server {

    private static final String[] TYPES = {"RENDERINGS", "CONSTRUCTION_DRAWINGS", "CONSTRUCTION_PROCESS_REMOVE",
            "CONSTRUCTION_PROCESS_HYDROPOWER", "CONSTRUCTION_PROCESS_MASONRY", "CONSTRUCTION_PROCESS_CARPENTRY",
            "CONSTRUCTION_PROCESS_PAINT", "CONSTRUCTION_PROCESS_INSTALL", "COMPLETION", "OTHER"};
    private static final String[] COLORS = {"#4A90E2", "#F5A623", "#7ED321", "#BD10E0", "#50E3C2", "#D0021B"};
    private static final long CODE_LIFE_MS = 5 * 60 * 1000L;

    /** Path → its method; a path ending in "/" serves "{id}" paths by prefix. */
    private static final String[][] ROUTES = {
            {"/api/security/auth/phone-send-captcha-code-count", "POST"},
            {"/api/security/auth/send-sms", "POST"},
            {"/api/security/auth/phone-login/for-app", "POST"},
            {"/api/security/auth/one-click-login/for-app", "POST"},
            {"/api/security/auth/change-company/for-app", "PUT"},
            {"/api/security/auth/logout", "DELETE"},
            {"/api/security/user/login-detail-info", "POST"},
            {"/api/platform/app-version/detection", "POST"},
            {"/api/platform/file/system-file-classify", "POST"},
            {"/api/security/company/company-info", "POST"},
            {"/api/security/company-show-module/init-value-list", "POST"},
            {"/api/security/company-show-module/list", "POST"},
            {"/api/security/company/list-company", "POST"},
            {"/api/platform/residential/name-initial-capital-map", "POST"},
            {"/api/security/user/info-list", "POST"},
            {"/api/platform/site-case/page", "POST"},
            {"/api/platform/site-case/attachment/", "GET"},
            {"/api/platform/site-case/info/", "GET"},
            {"/api/platform/site-case/save", "POST"},
            {"/api/platform/file/upload-file-case", "POST"},
            {"/api/platform/site-case/update-save-attachment/", "POST"},
            {"/api/platform/share/generate-for-app", "POST"},
            {"/api/platform/share/share-materials-info", "POST"},
            {"/api/platform/share/save/", "PATCH"},
            {"/api/platform/share/page", "POST"},
            {"/api/platform/view/page", "POST"},
            {"/api/platform/view/user-page/for-app", "POST"},
            {"/api/security/user/wx-mp-qr-code", "POST"},
            {"/api/security/user/is-attention-wx-mp", "POST"},
            {"/api/platform/technology/list", "POST"},
            {"/api/platform/site-case/out-show-construction-process-attachment", "POST"},
            {"/files/", "GET"},
    };

    /** A failed request: the envelope's code, message and data. */
    private static class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;
        final Object data;

        Fail(String code, String message, Object data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    private static class Session {
        String token, userId, companyId, deviceCode;
        String deadCode;              // set: every use answers this code (BE_REPLACE_TOKEN)
        String pendingCode, nextToken; // set: the next use answers pendingCode with nextToken
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final JSONObject seed;
    private final List<JSONObject> companies, users, roles, areas, sites, technologies, modules, shares, visitors, visits;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // phone → {code, expiry ms}
    private final Map<String, Integer> smsCounts = new HashMap<>(); // phone|day → count
    private final Map<String, byte[]> files = new HashMap<>();
    private int nextId = 1000;

    private Server(int port, String seedJsonPath) throws IOException {
        // Binds only the loopback address, so unlike the app's real backend, which the app reaches
        // over the network, only clients on this same machine can connect to it.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        String text = new String(Files.readAllBytes(Paths.get(seedJsonPath)), StandardCharsets.UTF_8);
        seed = JSON.parseObject(text.replace("{base}", base), Feature.OrderedField);
        companies = list("companies");
        users = list("users");
        roles = list("roles");
        areas = list("areas");
        sites = list("sites");
        technologies = list("technologies");
        modules = list("modules");
        shares = list("shares");
        visitors = list("visitors");
        visits = list("visits");
        for (JSONObject site : sites) {
            if (site.getJSONArray("attachments") == null) site.put("attachments", new JSONArray());
            for (JSONObject a : objects(site.getJSONArray("attachments"))) {
                if (a.getString("id") == null) a.put("id", newId("f"));
                if (a.getString("createTime") == null) a.put("createTime", site.getString("createTime"));
            }
        }
        http.createContext("/", this::exchange);
        http.setExecutor(executor);
    }

    /** Starts the server on 127.0.0.1; port 0 picks a free port. */
    public static Server start(int port, String seedJsonPath) throws IOException {
        Server server = new Server(port, seedJsonPath);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** For tests: requests with this token now answer REFRESH_TOKEN with the returned new token. */
    public synchronized String expireToken(String token) {
        Session s = sessions.get(token);
        if (s == null || s.deadCode != null) return null;
        s.pendingCode = "REFRESH_TOKEN";
        s.nextToken = newSession(s.userId, s.companyId, s.deviceCode).token;
        return s.nextToken;
    }

    /** For tests: the last SMS code sent to this phone (the log prints it too), or null. */
    public synchronized String smsCode(String phone) {
        String[] c = smsCodes.get(phone);
        return c == null ? null : c[0];
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seedPath = args.length > 1 ? args[1] : "stubs/server/seed.json";
        Server server = start(port, seedPath);
        System.out.println("Server stand-in listening on http://127.0.0.1:" + server.port() + " (seed " + seedPath + ")");
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        try {
            String[] route = null;
            for (String[] r : ROUTES) {
                if (r[0].endsWith("/") ? path.startsWith(r[0]) && path.length() > r[0].length() : path.equals(r[0])) route = r;
            }
            if (route == null || !route[1].equals(method)) {
                int status = route == null ? 404 : 405;
                send(ex, status, "text/plain", (status + " " + method + " " + path).getBytes(StandardCharsets.UTF_8));
                System.out.println(method + " " + path + " -> " + status);
                return;
            }
            if (route[0].equals("/files/")) {
                serveFile(ex, path.substring(route[0].length()));
                return;
            }
            String id = route[0].endsWith("/") ? path.substring(route[0].length()) : null;
            Map<String, Object> params = new HashMap<>();
            Map<String, Object[]> uploads = new HashMap<>();
            readParams(ex, params, uploads);
            String token = ex.getRequestHeaders().getFirst("Authorization");
            Map<String, Object> reply = new LinkedHashMap<>();
            try {
                Object data;
                synchronized (this) {
                    data = handle(route[0], id, params, uploads, token);
                }
                reply.put("code", "OK");
                reply.put("message", "成功");
                reply.put("data", data);
            } catch (Fail f) {
                reply.put("code", f.code);
                reply.put("message", f.getMessage());
                reply.put("data", f.data);
            }
            byte[] body = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            send(ex, 200, "application/json;charset=UTF-8", body);
            System.out.println(method + " " + path + " -> " + reply.get("code"));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            System.out.println(method + " " + path + " -> 500");
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** Query string, JSON and multipart bodies all land in one parameter map. */
    private static void readParams(HttpExchange ex, Map<String, Object> params, Map<String, Object[]> uploads) throws IOException {
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        if (body.length == 0) return;
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("multipart/")) {
            String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
            parseMultipart(body, boundary, params, uploads);
        } else {
            Object json = JSON.parse(new String(body, StandardCharsets.UTF_8));
            if (json instanceof JSONObject) params.putAll((JSONObject) json);
        }
    }

    private static void parseForm(String text, Map<String, Object> params) throws IOException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, Object> params, Map<String, Object[]> uploads) {
        String latin = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        String delimiter = "--" + boundary;
        int pos = latin.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (latin.startsWith("--", start)) break;
            int headerEnd = latin.indexOf("\r\n\r\n", start);
            int next = latin.indexOf("\r\n" + delimiter, headerEnd);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            String name = headerValue(headers, "name"), fileName = headerValue(headers, "filename");
            byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next);
            if (fileName != null) {
                uploads.put(name, new Object[]{fileName, content});
            } else if (name != null) {
                params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String headerValue(String headers, String key) {
        int i = headers.indexOf(" " + key + "=\"");
        if (i < 0) i = headers.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int start = i + key.length() + 3;
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(name);
        }
        String ext = extension(name);
        boolean image = Arrays.asList("png", "jpg", "jpeg", "gif", "webp", "bmp").contains(ext);
        if (bytes == null && image) bytes = placeholderPng(name); // seed pictures have no bytes of their own
        if (bytes == null && ext.equals("apk")) bytes = ("APK " + name).getBytes(StandardCharsets.UTF_8); // nor has the new version's APK
        if (bytes == null) {
            send(ex, 404, "text/plain", ("404 " + name).getBytes(StandardCharsets.UTF_8));
            System.out.println("GET /files/" + name + " -> 404");
            return;
        }
        String type = image ? "image/" + ext.replace("jpg", "jpeg") : ext.equals("mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, bytes);
        System.out.println("GET /files/" + name + " -> 200");
    }

    /** A 64×64 PNG of one colour taken from the name (a stand-in for seed pictures and the QR code). */
    private static byte[] placeholderPng(String name) {
        int rgb = name.hashCode() | 0x404040;
        byte[] raw = new byte[64 * (1 + 64 * 3)];
        for (int y = 0, i = 0; y < 64; y++) {
            raw[i++] = 0;
            for (int x = 0; x < 64; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) z.write(buf, 0, deflater.deflate(buf));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        pngChunk(png, "IHDR", new byte[]{0, 0, 0, 64, 0, 0, 0, 64, 8, 2, 0, 0, 0});
        pngChunk(png, "IDAT", z.toByteArray());
        pngChunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void pngChunk(ByteArrayOutputStream png, String type, byte[] data) {
        byte[] head = (type).getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(head);
        crc.update(data);
        writeInt(png, data.length);
        png.write(head, 0, 4);
        png.write(data, 0, data.length);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    // ---------------------------------------------------------------- endpoints

    private Object handle(String route, String id, Map<String, Object> p, Map<String, Object[]> uploads, String token) throws Fail {
        switch (route) {
            case "/api/security/auth/phone-send-captcha-code-count":
                return smsCount(phone(p.get("phone")));
            case "/api/security/auth/send-sms": {
                String phone = phone(p.get("phone"));
                if (smsCount(phone) >= 10) throw new Fail("SMS_LIMIT", "账户异常(获取多次验证码)，请明天再试！", null);
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE_MS)});
                smsCounts.put(phone + "|" + now().substring(0, 10), smsCount(phone) + 1);
                System.out.println("SMS code for " + phone + ": " + code);
                return null;
            }
            case "/api/security/auth/phone-login/for-app": {
                String phone = phone(p.get("phone"));
                String[] code = smsCodes.get(phone);
                if (code == null || Long.parseLong(code[1]) < System.currentTimeMillis())
                    throw new Fail("VERIFY_CODE_EXPIRED", "验证码已失效，请重新获取", null);
                if (!code[0].equals(str(p.get("verifyCode")))) throw new Fail("VERIFY_CODE_ERROR", "验证码错误", null);
                smsCodes.remove(phone);
                return login(phone, str(p.get("deviceCode")));
            }
            case "/api/security/auth/one-click-login/for-app":
                return login(phone(p.get("umToken")), str(p.get("deviceCode")));
            default:
                break;
        }
        Session s = session(token);
        JSONObject user = byId(users, s.userId);
        JSONObject company = byId(companies, s.companyId);
        switch (route) {
            case "/api/security/auth/change-company/for-app": {
                String companyId = str(p.get("companyId"));
                if (role(user, companyId) == null) throw new Fail("NOT_FOUND", "您不是该公司的成员", null);
                sessions.remove(s.token);
                user.put("lastCompanyId", companyId);
                Session fresh = newSession(user.getString("id"), companyId, s.deviceCode);
                for (Session other : new ArrayList<>(sessions.values())) { // the user's other devices follow
                    if (other != fresh && other.userId.equals(s.userId) && other.deadCode == null && other.pendingCode == null) {
                        other.pendingCode = "CHANGE_COMPANY";
                        other.nextToken = newSession(other.userId, companyId, other.deviceCode).token;
                    }
                }
                return userInfo(user, byId(companies, companyId), fresh.token);
            }
            case "/api/security/auth/logout":
                sessions.remove(s.token);
                return null;
            case "/api/security/user/login-detail-info":
                return userDetail(user, company);
            case "/api/platform/app-version/detection": {
                JSONObject v = seed.getJSONObject("appVersion");
                if (compareVersions(v.getString("version"), str(p.get("clientVersion"))) <= 0) return null;
                return pick(v, "version", "apkUrl", "isForcedUpdating", "renewalDesc");
            }
            case "/api/platform/file/system-file-classify":
                return seed.getJSONObject("fileTypes");
            case "/api/security/company/company-info":
                return company == null ? null : pick(company, "id", "name", "logo", "coverUrl", "welcomeSpeech", "isOutShowWatermark", "isOutShareWatermark");
            case "/api/security/company-show-module/init-value-list":
            case "/api/security/company-show-module/list": {
                boolean init = route.endsWith("init-value-list");
                JSONArray out = new JSONArray();
                for (JSONObject m : sorted(modules, "ordered")) {
                    if (!m.getString("companyId").equals(s.companyId) || m.getBooleanValue("isInitValue") != init) continue;
                    if (!init && !str(p.get("isOutShow")).isEmpty() && m.getBooleanValue("isOutShow") != bool(p.get("isOutShow"))) continue;
                    out.add(pick(m, "id", "name", "url", "urlName", "urlType", "isInitValue", "isOutShow", "ordered", "createTime"));
                }
                return out;
            }
            case "/api/security/company/list-company": {
                JSONArray out = new JSONArray();
                for (JSONObject c : companies) if (role(user, c.getString("id")) != null) out.add(pick(c, "id", "name", "logo"));
                return out;
            }
            case "/api/platform/residential/name-initial-capital-map": {
                String name = str(p.get("name"));
                boolean withInit = "true".equals(str(p.get("isContainInitResidential")));
                Map<String, JSONArray> groups = new TreeMap<>((a, b) -> a.equals("#") ? 1 : b.equals("#") ? -1 : a.compareTo(b));
                for (JSONObject a : areas) {
                    String owner = a.getString("companyId");
                    boolean ok = owner == null || owner.isEmpty() ? withInit : owner.equals(s.companyId);
                    if (!ok || !a.getString("name").contains(name)) continue;
                    groups.computeIfAbsent(a.getString("letter"), k -> new JSONArray()).add(pick(a, "id", "name", "letter"));
                }
                JSONObject out = new JSONObject(true);
                out.putAll(groups);
                return out;
            }
            case "/api/security/user/info-list": {
                JSONArray out = new JSONArray();
                for (JSONObject u : users) {
                    if (s.companyId != null && role(u, s.companyId) != null && u.getString("nickName").contains(str(p.get("nickName")))) out.add(person(u));
                }
                return out;
            }
            case "/api/platform/site-case/page":
                return page(filterSites(p, s.companyId), p);
            case "/api/platform/site-case/attachment/": {
                JSONObject site = site(id, s);
                Set<String> wanted = new LinkedHashSet<>(strings(p.get("typeList")));
                Map<String, JSONArray> groups = new LinkedHashMap<>();
                for (String t : TYPES) groups.put(t, new JSONArray());
                for (String t : wanted) groups.put(t, new JSONArray());
                for (JSONObject a : sorted(objects(site.getJSONArray("attachments")), "ordered")) {
                    groups.computeIfAbsent(a.getString("type"), k -> new JSONArray()).add(attachment(a));
                }
                JSONObject out = new JSONObject(true);
                for (Map.Entry<String, JSONArray> e : groups.entrySet()) {
                    if (wanted.isEmpty() ? !e.getValue().isEmpty() : wanted.contains(e.getKey())) out.put(e.getKey(), e.getValue());
                }
                return out;
            }
            case "/api/platform/site-case/info/":
                return siteJson(site(id, s));
            case "/api/platform/site-case/save": {
                if (s.companyId == null) throw new Fail("NO_COMPANY", "您还未加入任何公司", null);
                String name = str(p.get("name"));
                if (name.isEmpty()) throw new Fail("PARAM_ERROR", "工地名称不能为空", null);
                JSONObject site = new JSONObject(true);
                site.put("id", newId("s"));
                site.put("companyId", s.companyId);
                site.put("name", name);
                site.put("coverUrl", str(p.get("coverUrl")));
                site.put("isOutShow", str(p.get("isOutShow")).isEmpty() || bool(p.get("isOutShow")));
                site.put("residentialQuartersId", str(p.get("residentialQuartersId")));
                site.put("schedule", str(p.get("schedule")).isEmpty() ? "设计" : str(p.get("schedule")));
                site.put("houseType", str(p.get("houseType")));
                site.put("styleList", new JSONArray(new ArrayList<Object>(strings(p.get("styleList")))));
                site.put("designerIds", new JSONArray(new ArrayList<Object>(strings(p.get("designerList")))));
                List<String> participants = strings(p.get("participantList"));
                if (!participants.contains(s.userId)) participants.add(0, s.userId); // the creator takes part
                site.put("participantIds", new JSONArray(new ArrayList<Object>(participants)));
                site.put("createTime", now());
                JSONArray attachments = new JSONArray();
                Object map = p.get("attachmentMap");
                if (map instanceof JSONObject) {
                    for (Map.Entry<String, Object> e : ((JSONObject) map).entrySet()) {
                        int ordered = 0; // numbered within each attachment type
                        for (JSONObject a : objects(e.getValue())) attachments.add(newAttachment(a, e.getKey(), ++ordered));
                    }
                }
                site.put("attachments", attachments);
                sites.add(site);
                return site.getString("id");
            }
            case "/api/platform/file/upload-file-case": {
                Object[] file = uploads.get("file");
                if (file == null) throw new Fail("PARAM_ERROR", "请选择要上传的文件", null);
                String ext = extension(str(p.get("uploadId")).isEmpty() ? (String) file[0] : str(p.get("uploadId")));
                String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16) + (ext.isEmpty() ? "" : "." + ext);
                files.put(key, (byte[]) file[1]);
                return base + "/files/" + key;
            }
            case "/api/platform/site-case/update-save-attachment/": {
                JSONObject site = site(id, s);
                if (str(p.get("attachmentUrl")).isEmpty()) throw new Fail("PARAM_ERROR", "附件地址不能为空", null);
                JSONArray list = site.getJSONArray("attachments");
                String type = str(p.get("type")).isEmpty() ? "OTHER" : str(p.get("type"));
                JSONObject a = newAttachment(new JSONObject(p), type, (int) objects(list).stream().filter(x -> type.equals(x.getString("type"))).count() + 1);
                list.add(a);
                return attachment(a);
            }
            case "/api/platform/share/generate-for-app": {
                JSONObject share = new JSONObject(true);
                share.put("id", newId("sh"));
                share.put("companyId", s.companyId);
                share.put("userId", s.userId);
                share.put("shareObjectId", str(p.get("shareObjectId")));
                share.put("title", str(p.get("title")));
                share.put("shareRecordTypeList", new JSONArray(new ArrayList<Object>(strings(p.get("shareRecordTypeList")))));
                share.put("saved", false);
                share.put("createTime", now());
                shares.add(share);
                return share.getString("id");
            }
            case "/api/platform/share/share-materials-info": {
                JSONObject share = share(str(p.get("id")), s);
                JSONObject out = pick(share, "id", "title", "shareObjectId", "shareRecordTypeList", "createTime");
                JSONObject owner = byId(companies, share.getString("companyId"));
                out.put("companyInfo", owner == null ? null : pick(owner, "id", "name", "logo", "coverUrl", "welcomeSpeech"));
                return out;
            }
            case "/api/platform/share/save/": {
                JSONObject share = share(id, s);
                share.put("saved", true);
                return null;
            }
            case "/api/platform/share/page":
                return sharePage(p, s);
            case "/api/platform/view/page":
                return visitorPage(p, s);
            case "/api/platform/view/user-page/for-app":
                return accessPage(p, s);
            case "/api/security/user/wx-mp-qr-code": {
                String key = "wx-mp-qr-" + (s.companyId == null ? "none" : s.companyId) + ".png";
                if (!files.containsKey(key)) files.put(key, placeholderPng(key));
                JSONObject out = new JSONObject(true);
                out.put("url", base + "/files/" + key);
                return out;
            }
            case "/api/security/user/is-attention-wx-mp":
                return user.getBooleanValue("attentionWxMp");
            case "/api/platform/technology/list": {
                JSONArray out = new JSONArray();
                for (JSONObject t : sorted(technologies, "ordered")) {
                    if (t.getString("companyId").equals(s.companyId) && t.getString("constructionNode").equals(str(p.get("constructionNode"))))
                        out.add(pick(t, "id", "technologyName", "technologyDescription", "attachmentUrl", "constructionNode", "ordered", "createName", "createTime"));
                }
                return out;
            }
            case "/api/platform/site-case/out-show-construction-process-attachment": {
                String type = str(p.get("type"));
                JSONArray out = new JSONArray();
                for (JSONObject site : sites) {
                    if (!site.getString("companyId").equals(s.companyId) || !site.getBooleanValue("isOutShow")) continue;
                    JSONArray list = new JSONArray();
                    for (JSONObject a : sorted(objects(site.getJSONArray("attachments")), "ordered")) {
                        if (a.getString("type").equals(type)) list.add(attachment(a));
                    }
                    if (list.isEmpty()) continue;
                    JSONObject item = new JSONObject(true);
                    item.put("siteCaseId", site.getString("id"));
                    item.put("siteCaseName", site.getString("name"));
                    item.put("attachmentList", list);
                    out.add(item);
                }
                return out;
            }
            default:
                throw new IllegalStateException(route);
        }
    }

    // ---------------------------------------------------------------- sessions and users

    private Session session(String token) throws Fail {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) throw new Fail("AUTHENTICATION_FAIL", "登录已失效，请重新登录", null);
        if (s.deadCode != null) throw new Fail(s.deadCode, "您的账号已在其他设备登录", null);
        if (s.pendingCode != null) { // answered on every use until the new token is gone
            if (!sessions.containsKey(s.nextToken)) {
                sessions.remove(token);
                throw new Fail("AUTHENTICATION_FAIL", "登录已失效，请重新登录", null);
            }
            throw new Fail(s.pendingCode, s.pendingCode.equals("REFRESH_TOKEN") ? "登录令牌已刷新" : "当前公司已切换", s.nextToken);
        }
        return s;
    }

    private Session newSession(String userId, String companyId, String deviceCode) {
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.userId = userId;
        s.companyId = companyId;
        s.deviceCode = deviceCode;
        sessions.put(s.token, s);
        return s;
    }

    /** Logs the phone's user in (a new phone gets a new user without a company). */
    private JSONObject login(String phone, String deviceCode) {
        JSONObject user = null;
        for (JSONObject u : users) if (u.getString("phone").equals(phone)) user = u;
        if (user == null) {
            user = new JSONObject(true);
            user.put("id", newId("u"));
            user.put("phone", phone);
            user.put("nickName", "用户" + phone.substring(phone.length() - 4));
            user.put("headPortraitName", phone.substring(phone.length() - 2));
            user.put("headPortraitGrounding", COLORS[users.size() % COLORS.length]);
            user.put("createTime", now());
            user.put("companyRoles", new JSONObject(true));
            users.add(user);
        }
        String companyId = user.getString("lastCompanyId");
        if (role(user, companyId) == null) {
            companyId = null;
            for (JSONObject c : companies) if (companyId == null && role(user, c.getString("id")) != null) companyId = c.getString("id");
        }
        for (Session old : sessions.values()) { // one login per device kind: the older one is replaced
            if (old.userId.equals(user.getString("id")) && old.deviceCode.equals(deviceCode) && old.pendingCode == null) old.deadCode = "BE_REPLACE_TOKEN";
        }
        return userInfo(user, byId(companies, companyId), newSession(user.getString("id"), companyId, deviceCode).token);
    }

    private JSONObject role(JSONObject user, String companyId) {
        JSONObject map = user.getJSONObject("companyRoles");
        return companyId == null || map == null || !map.containsKey(companyId) ? null : byField(roles, "code", map.getString(companyId));
    }

    /** UserInfoModel: the reply of the three login endpoints. */
    private JSONObject userInfo(JSONObject user, JSONObject company, String token) {
        JSONObject out = new JSONObject(true);
        out.put("accountId", user.getString("id"));
        out.put("headPortraitGrounding", user.getString("headPortraitGrounding"));
        out.put("headPortraitName", user.getString("headPortraitName"));
        out.put("phone", user.getString("phone"));
        out.put("token", token);
        out.put("username", user.getString("nickName"));
        JSONObject info = null;
        if (company != null) {
            info = pick(company, "id", "name", "logo", "coverUrl", "welcomeSpeech", "isOutShowWatermark", "isOutShareWatermark");
            info.put("roleInfo", pick(role(user, company.getString("id")), "id", "code", "name"));
        }
        out.put("companyInfo", info);
        return out;
    }

    /** UserInfoModel_2: the flat reply of login-detail-info. */
    private JSONObject userDetail(JSONObject user, JSONObject company) {
        JSONObject out = new JSONObject(true);
        out.put("id", user.getString("id"));
        out.put("nickName", user.getString("nickName"));
        out.put("phone", user.getString("phone"));
        out.put("headPortraitGrounding", user.getString("headPortraitGrounding"));
        out.put("headPortraitName", user.getString("headPortraitName"));
        out.put("createTime", user.getString("createTime"));
        out.put("inviteUserName", str(user.get("inviteUserName")));
        out.put("isBindWxAccount", user.getBooleanValue("isBindWxAccount"));
        out.put("companyName", company == null ? "" : company.getString("name"));
        out.put("logo", company == null ? "" : company.getString("logo"));
        out.put("coverUrl", company == null ? "" : company.getString("coverUrl"));
        out.put("welcomeSpeech", company == null ? "" : company.getString("welcomeSpeech"));
        out.put("isOutShowWatermark", company != null && company.getBooleanValue("isOutShowWatermark"));
        out.put("isOutShareWatermark", company != null && company.getBooleanValue("isOutShareWatermark"));
        JSONObject role = company == null ? null : role(user, company.getString("id"));
        out.put("roleId", role == null ? "" : role.getString("id"));
        out.put("roleCode", role == null ? "" : role.getString("code"));
        out.put("roleName", role == null ? "" : role.getString("name"));
        return out;
    }

    private JSONObject person(JSONObject u) {
        JSONObject out = new JSONObject(true);
        out.put("id", u.getString("id"));
        out.put("userName", u.getString("nickName"));
        out.put("nickName", u.getString("nickName"));
        out.put("name", u.getString("nickName"));
        out.put("headPortraitGrounding", u.getString("headPortraitGrounding"));
        out.put("headPortraitName", u.getString("headPortraitName"));
        return out;
    }

    private int smsCount(String phone) {
        Integer n = smsCounts.get(phone + "|" + now().substring(0, 10));
        return n == null ? 0 : n;
    }

    private static String phone(Object value) throws Fail {
        String phone = str(value).trim();
        if (!phone.matches("1\\d{10}")) throw new Fail("PARAM_ERROR", "手机号格式不正确", null);
        return phone;
    }

    // ---------------------------------------------------------------- sites and attachments

    private List<JSONObject> filterSites(Map<String, Object> p, String companyId) {
        String name = str(p.get("name"));
        List<String> schedules = strings(p.get("schedule")), areaIds = strings(p.get("residentialQuartersIdList")),
                styles = strings(p.get("styleList")), houseTypes = strings(p.get("houseType")),
                designers = strings(p.get("designerList")), participants = strings(p.get("participantUserIdList"));
        String outShow = str(p.get("isOutShow"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject site : sites) {
            if (!site.getString("companyId").equals(companyId) || !site.getString("name").contains(name)) continue;
            if (!outShow.isEmpty() && site.getBooleanValue("isOutShow") != bool(outShow)) continue;
            if (!schedules.isEmpty() && !schedules.contains(site.getString("schedule"))) continue;
            if (!areaIds.isEmpty() && !areaIds.contains(site.getString("residentialQuartersId"))) continue;
            if (!houseTypes.isEmpty() && !houseTypes.contains(site.getString("houseType"))) continue;
            if (!styles.isEmpty() && Collections.disjoint(styles, strings(site.get("styleList")))) continue;
            if (!designers.isEmpty() && Collections.disjoint(designers, strings(site.get("designerIds")))) continue;
            if (!participants.isEmpty() && Collections.disjoint(participants, strings(site.get("participantIds")))) continue;
            out.add(siteJson(site));
        }
        out.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return out;
    }

    /** One site as HouseTypeListModel / MyConstructionSiteListModel read it. */
    private JSONObject siteJson(JSONObject site) {
        JSONObject out = pick(site, "id", "name", "coverUrl", "isOutShow", "schedule", "houseType", "styleList", "createTime");
        JSONObject area = byId(areas, site.getString("residentialQuartersId"));
        out.put("residentialQuartersId", site.getString("residentialQuartersId"));
        out.put("residentialQuartersName", area == null ? "" : area.getString("name"));
        out.put("residentialQuarters", area == null ? new JSONObject() : pick(area, "id", "name", "letter"));
        JSONArray designers = new JSONArray(), participants = new JSONArray();
        for (String uid : strings(site.get("designerIds"))) if (byId(users, uid) != null) designers.add(person(byId(users, uid)));
        for (String uid : strings(site.get("participantIds"))) if (byId(users, uid) != null) participants.add(person(byId(users, uid)));
        out.put("designerUserList", designers);
        out.put("designerList", designers);
        out.put("participantList", participants);
        return out;
    }

    private JSONObject site(String id, Session s) throws Fail {
        JSONObject site = byId(sites, id);
        if (site == null || !site.getString("companyId").equals(s.companyId)) throw new Fail("NOT_FOUND", "工地不存在", null);
        return site;
    }

    private JSONObject newAttachment(JSONObject in, String type, int ordered) {
        JSONObject a = new JSONObject(true);
        a.put("id", newId("f"));
        String url = str(in.get("attachmentUrl"));
        String name = str(in.get("attachmentName")).isEmpty() ? url.substring(url.lastIndexOf('/') + 1) : str(in.get("attachmentName"));
        a.put("attachmentName", name);
        a.put("attachmentType", str(in.get("attachmentType")).isEmpty() ? extension(name) : str(in.get("attachmentType")));
        a.put("attachmentUrl", url);
        a.put("coverUrl", str(in.get("coverUrl")));
        a.put("type", type);
        a.put("ordered", str(in.get("ordered")).isEmpty() ? String.valueOf(ordered) : str(in.get("ordered")));
        a.put("createTime", now());
        return a;
    }

    private static JSONObject attachment(JSONObject a) {
        JSONObject out = pick(a, "id", "attachmentName", "attachmentType", "attachmentUrl", "coverUrl", "type", "ordered", "createTime");
        if (out.getString("coverUrl") == null) out.put("coverUrl", "");
        return out;
    }

    // ---------------------------------------------------------------- shares and visits

    private JSONObject share(String id, Session s) throws Fail {
        JSONObject share = byId(shares, id);
        if (share == null || !share.getString("userId").equals(s.userId)) throw new Fail("NOT_FOUND", "分享记录不存在", null);
        return share;
    }

    /** The visits made before endDate to the shares the user sent from this company, newest first. */
    private List<JSONObject> myVisits(Map<String, Object> p, Session s) {
        String end = str(p.get("endDate"));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject v : visits) {
            JSONObject share = byId(shares, v.getString("shareId"));
            if (share == null || !share.getString("userId").equals(s.userId) || !String.valueOf(share.getString("companyId")).equals(String.valueOf(s.companyId))) continue;
            if (!end.isEmpty() && v.getString("createTime").compareTo(end) > 0) continue;
            out.add(v);
        }
        out.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return out;
    }

    private JSONObject sharePage(Map<String, Object> p, Session s) {
        String end = str(p.get("endDate")), only = str(p.get("shareRecordId"));
        List<JSONObject> all = myVisits(p, s);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject share : shares) {
            if (!share.getBooleanValue("saved") || !share.getString("userId").equals(s.userId)
                    || !String.valueOf(share.getString("companyId")).equals(String.valueOf(s.companyId))) continue;
            if (!end.isEmpty() && share.getString("createTime").compareTo(end) > 0) continue;
            if (!only.isEmpty() && !only.equals(share.getString("id"))) continue;
            int count = 0, time = 0;
            boolean seen = true;
            Set<String> people = new LinkedHashSet<>();
            for (JSONObject v : all) {
                if (!v.getString("shareId").equals(share.getString("id"))) continue;
                count++;
                time += v.getIntValue("browseTime");
                people.add(v.getString("openId"));
                seen &= v.getBooleanValue("seen");
            }
            if (bool(p.get("onlyNotView")) && seen) continue;
            JSONObject row = new JSONObject(true);
            row.put("id", share.getString("id"));
            row.put("shareRecordTitle", share.getString("title"));
            row.put("createTime", share.getString("createTime"));
            row.put("totalCount", String.valueOf(count));
            row.put("viewUserCount", String.valueOf(people.size()));
            row.put("avgViewCount", people.isEmpty() ? "0" : trim(count / (double) people.size()));
            row.put("avgViewTime", people.isEmpty() ? 0 : time / people.size());
            row.put("isView", seen);
            rows.add(row);
        }
        rows.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
        return page(rows, p);
    }

    /** Visitors with their totals; with a shareRecordId, the viewers of that share as {openId, headImage, createName, createTime, browseTime, isView}. */
    private JSONObject visitorPage(Map<String, Object> p, Session s) {
        String openId = str(p.get("openId")), shareId = str(p.get("shareRecordId"));
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        for (JSONObject v : myVisits(p, s)) { // newest first, so the first visit seen is the last one
            if (!openId.isEmpty() && !openId.equals(v.getString("openId"))) continue;
            if (!shareId.isEmpty() && !shareId.equals(v.getString("shareId"))) continue;
            JSONObject row = rows.get(v.getString("openId"));
            if (row == null) {
                JSONObject who = byField(visitors, "openId", v.getString("openId"));
                row = new JSONObject(true);
                row.put("openId", v.getString("openId"));
                row.put("createName", who == null ? "微信用户" : who.getString("createName"));
                row.put("headImage", who == null ? "" : who.getString("headImage"));
                row.put("lastViewTime", v.getString("createTime"));
                row.put("isView", true);
                row.put("viewTotalCount", "0");
                row.put("viewTotalTime", 0);
                rows.put(v.getString("openId"), row);
            }
            row.put("viewTotalCount", String.valueOf(row.getIntValue("viewTotalCount") + 1));
            row.put("viewTotalTime", row.getIntValue("viewTotalTime") + v.getIntValue("browseTime"));
            row.put("isView", row.getBooleanValue("isView") && v.getBooleanValue("seen"));
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows.values()) if (!bool(p.get("onlyNotView")) || !row.getBooleanValue("isView")) list.add(row);
        if (!shareId.isEmpty()) for (JSONObject row : list) { // a share's viewers: last view and time spent on this share
            row.put("createTime", row.remove("lastViewTime"));
            row.put("browseTime", row.remove("viewTotalTime"));
            row.remove("viewTotalCount");
        }
        return page(list, p);
    }

    /** One visitor's visits, a page of them grouped by day; the visits returned count as seen from now on. */
    private JSONObject accessPage(Map<String, Object> p, Session s) {
        String openId = str(p.get("openId"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject v : myVisits(p, s)) {
            if ((openId.isEmpty() || openId.equals(v.getString("openId"))) && (!bool(p.get("onlyNotView")) || !v.getBooleanValue("seen"))) list.add(v);
        }
        JSONObject page = page(list, p);
        Map<String, JSONArray> days = new LinkedHashMap<>();
        for (Object o : page.getJSONArray("content")) {
            JSONObject v = (JSONObject) o;
            JSONObject row = new JSONObject(true);
            row.put("shareRecordTitle", byId(shares, v.getString("shareId")).getString("title"));
            row.put("browseTime", v.getIntValue("browseTime"));
            row.put("createTime", v.getString("createTime"));
            days.computeIfAbsent(v.getString("createTime").substring(0, 10), k -> new JSONArray()).add(row);
            v.put("seen", true);
        }
        JSONArray content = new JSONArray();
        for (Map.Entry<String, JSONArray> e : days.entrySet()) {
            JSONObject day = new JSONObject(true);
            day.put("time", e.getKey());
            day.put("content", e.getValue().toJSONString());
            content.add(day);
        }
        page.put("content", content);
        return page;
    }

    // ---------------------------------------------------------------- helpers

    private static JSONObject page(List<JSONObject> all, Map<String, Object> p) {
        int size = Math.max(1, num(p.get("pageSize"), 10)), num = Math.max(1, num(p.get("pageNum"), 1));
        int from = Math.min(all.size(), (num - 1) * size), to = Math.min(all.size(), from + size);
        JSONObject out = new JSONObject(true);
        out.put("pageNum", num);
        out.put("pageSize", size);
        out.put("totalElements", all.size());
        out.put("totalPages", (all.size() + size - 1) / size);
        out.put("content", new JSONArray(new ArrayList<Object>(all.subList(from, to))));
        return out;
    }

    private List<JSONObject> list(String key) {
        JSONArray array = seed.getJSONArray(key);
        return objects(array);
    }

    private static List<JSONObject> objects(Object value) {
        List<JSONObject> out = new ArrayList<>();
        if (value instanceof JSONArray) for (Object o : (JSONArray) value) if (o instanceof JSONObject) out.add((JSONObject) o);
        return out;
    }

    private static List<JSONObject> sorted(List<JSONObject> list, String key) {
        List<JSONObject> out = new ArrayList<>(list);
        out.sort((a, b) -> Double.compare(num(a.get(key)), num(b.get(key))));
        return out;
    }

    private static JSONObject byId(List<JSONObject> list, String id) {
        return byField(list, "id", id);
    }

    private static JSONObject byField(List<JSONObject> list, String key, String value) {
        if (value == null) return null;
        for (JSONObject o : list) if (value.equals(o.getString(key))) return o;
        return null;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) out.put(k, from == null ? null : from.get(k));
        return out;
    }

    /** A list parameter: a JSON array (of strings or of objects with an id) or a comma-joined string. */
    private static List<String> strings(Object value) {
        List<String> out = new ArrayList<>();
        if (value instanceof JSONArray) {
            for (Object o : (JSONArray) value) {
                if (o instanceof JSONObject) o = ((JSONObject) o).containsKey("id") ? ((JSONObject) o).get("id") : ((JSONObject) o).get("userId");
                if (o != null && !o.toString().isEmpty()) out.add(o.toString());
            }
        } else {
            for (String part : str(value).split(",")) if (!part.trim().isEmpty()) out.add(part.trim());
        }
        return out;
    }

    private static String str(Object value) {
        return value == null ? "" : value.toString();
    }

    private static boolean bool(Object value) {
        return "true".equalsIgnoreCase(str(value).trim());
    }

    private static int num(Object value, int fallback) {
        try {
            return Integer.parseInt(str(value).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double num(Object value) {
        try {
            return Double.parseDouble(str(value).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String trim(double d) {
        String s = String.format("%.1f", d);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }

    private static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    /** Compares dotted versions, ignoring a leading "V": "1.2.0" vs "V1.1.9" > 0. */
    private static int compareVersions(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\."), y = b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = num(i < x.length ? x[i] : "0", 0) - num(i < y.length ? y[i] : "0", 0);
            if (d != 0) return d;
        }
        return 0;
    }

    private String newId(String prefix) {
        return prefix + (nextId++);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
