// Stand-in for the app's own back end: the JDK's HttpServer on 127.0.0.1, speaking the app's form/AES protocol.
package dkhelper.server;

import com.elmelor.core.Config;
import com.dranevex.lm.smscrawler.util.AES.AESUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Each POST carries the form fields token, ase, application, mechine and content; the last three are
 * AES(JSON) with '+' written as '*'. Each answer is {resCode, resMsg, content, newAnswer} with content
 * encrypted the same way; "${base}" in the data files' strings becomes the server's base URL. Start it in-process with {@code new StandInServer(0).start()} and point
 * Config's base URL at {@link #baseUrl()}; the SMS codes it issues are read back with {@link #lastCode}.
 */
public class StandInServer {

    /** A path's work: returns the plain content (Gson-serialisable, may be null) or throws a Reply. */
    public interface Route {
        Object serve(Call call) throws Reply;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final int requestedPort;
    final Path dataDir;
    private final Map<String, Route> routes = new HashMap<>();
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private HttpServer http;
    private ExecutorService pool;

    final Accounts accounts;
    final Catalog catalog;
    final Records records;
    final Jobs jobs;
    final Loans loans;
    final CreditBureau creditBureau;
    final Assessment assessment;
    final Xiaoying xiaoying;
    final Wolaidai wolaidai;
    final Geinihua geinihua;
    final Gfd gfd;

    public StandInServer(int port) {
        this(port, defaultDataDir());
    }

    public StandInServer(int port, Path dataDir) {
        this.requestedPort = port;
        this.dataDir = dataDir;
        this.catalog = new Catalog(this, dataDir);
        this.records = new Records(this);
        this.accounts = new Accounts(this);
        this.jobs = new Jobs(this);
        this.loans = new Loans(this);
        this.creditBureau = new CreditBureau(this);
        this.assessment = new Assessment(this);
        this.xiaoying = new Xiaoying(this);
        this.wolaidai = new Wolaidai(this);
        this.geinihua = new Geinihua(this);
        this.gfd = new Gfd(this);
        accounts.register();
        jobs.register();
        loans.register();
        creditBureau.register();
        assessment.register();
        xiaoying.register();
        wolaidai.register();
        geinihua.register();
        catalog.register();
        records.register();
        new Calculator(this).register();
    }

    /** stubs/server/data under the working directory (the project root), or -Ddkhelper.server.data. */
    static Path defaultDataDir() {
        String p = System.getProperty("dkhelper.server.data");
        return Paths.get(p != null ? p : "stubs/server/data");
    }

    void route(String path, Route route) {
        routes.put(path, route);
    }

    public synchronized StandInServer start() throws IOException {
        if (http != null) {
            return this;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), requestedPort), 0);
        pool = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::exchange);
        http.start();
        log("listening on " + baseUrl() + " (data " + dataDir.toAbsolutePath().normalize() + ")");
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            pool.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    /** http://127.0.0.1:port, the base every path of the app's clients is appended to. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** The last SMS code issued to this phone number, or null. */
    public String lastCode(String phone) {
        return accounts.lastCode(phone);
    }

    public Accounts accounts() {
        return accounts;
    }

    public Records records() {
        return records;
    }

    /** The jobs' records and the housing-fund centre stand-in; its lastImageCode(..) gives the image codes it shows. */
    public Jobs jobs() {
        return jobs;
    }

    /** The credit-bureau stand-in; its lastCode(..) gives the codes it sends. */
    public CreditBureau creditBureau() {
        return creditBureau;
    }

    /** The loan assessment; its lastCode(..) gives the codes its partner stand-ins send. */
    public Assessment assessment() {
        return assessment;
    }

    /** The Xiaoying partner stand-in; its lastCode(phone) gives the codes it sends. */
    public Xiaoying xiaoying() {
        return xiaoying;
    }

    /** The Geinihua partner stand-in; its lastCode(phone) gives the codes it sends. */
    public Geinihua geinihua() {
        return geinihua;
    }

    static void log(String msg) {
        System.out.println("[stand-in server] " + msg);
    }

    // ---------------------------------------------------------------- protocol

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().trim();
            if (path.startsWith("/files/")) {
                serveFile(ex, path);
                return;
            }
            if (path.startsWith("/gfd/")) {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), form, true);
                parseForm(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery(), form, true);
                String body;
                int status = 200;
                try {
                    body = gfd.serve(path, form);
                } catch (Reply r) {
                    // GFD's errors: the HTTP status, and {code, errorMsg}
                    status = r.code == 401 ? 401 : 400;
                    JsonObject error = new JsonObject();
                    error.addProperty("code", r.code);
                    error.addProperty("errorMsg", r.getMessage());
                    body = error.toString();
                }
                send(ex, body == null ? 404 : status, path.startsWith("/gfd/h5/") ? "text/html; charset=UTF-8" : "application/json; charset=UTF-8",
                        body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8));
                return;
            }
            Call call = readCall(ex, path);
            if (path.equals("/loan/redirectActivity")) {
                send(ex, 200, "text/html; charset=UTF-8", records.activityPage(call).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/geinihua/zhimaAuth") || path.equals("/wolaidai/zhimaAuth")) {
                String page = path.startsWith("/geinihua") ? geinihua.zhimaPage(call) : wolaidai.zhimaPage(call);
                send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/init/uploadfile") || path.equals("/wolaidai/document")) {
                send(ex, 200, "application/json; charset=UTF-8", upload(call).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject answer = dispatch(call);
            send(ex, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject answer = new JsonObject();
            answer.addProperty("resCode", 9999);
            answer.addProperty("resMsg", "服务器内部错误");
            send(ex, 200, "application/json; charset=UTF-8", answer.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    JsonObject dispatch(Call call) {
        JsonObject answer = new JsonObject();
        Route route = routes.get(call.path);
        try {
            if (route == null) {
                throw new Reply(9404, "接口不存在: " + call.path);
            }
            Object content = route.serve(call);
            answer.addProperty("resCode", 0);
            answer.addProperty("resMsg", "成功");
            if (content != null) {
                answer.addProperty("content", encrypt(GSON.toJson(content).replace("${base}", baseUrl())));
            }
        } catch (Reply r) {
            answer.addProperty("resCode", r.code);
            answer.addProperty("resMsg", r.getMessage());
            if (r.content != null) {
                answer.addProperty("content", encrypt(GSON.toJson(r.content)));
            }
        }
        if (call.user != null) {
            answer.addProperty("newAnswer", records.hasNewAnswer(call.user) ? "1" : "0");
        }
        log(call.path + " -> " + answer.get("resCode"));
        return answer;
    }

    private Call readCall(HttpExchange ex, String path) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, String> fields = new LinkedHashMap<>();
        Map<String, byte[]> uploads = new LinkedHashMap<>();
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            Multipart.parse(body, type, fields, uploads);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), fields, !path.equals("/loan/redirectActivity"));
        }
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            parseForm(query, fields, true);
        }
        return new Call(this, path, fields, uploads);
    }

    /** WebView POSTs are not URL-encoded (Base64 '/' and '=' come raw): those split on '&' and the first '='. */
    static void parseForm(String text, Map<String, String> into, boolean urlEncoded) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (urlEncoded) {
                k = URLDecoder.decode(k, StandardCharsets.UTF_8);
                v = URLDecoder.decode(v, StandardCharsets.UTF_8);
            }
            into.putIfAbsent(k, v);
        }
    }

    /** The app's own AES; '+' written as '*' on the wire. */
    static String encrypt(String plain) {
        String s;
        try {
            s = AESUtils.encrypt(plain);
        } catch (Exception e) {
            throw new IllegalStateException("AES", e);
        }
        return s.replace("\r", "").replace("\n", "").replace("+", "*");
    }

    /** Decrypts a field; text that is not the app's ciphertext (a raw id, plain JSON) is returned as sent. */
    static String decrypt(String wire) {
        if (wire == null || wire.isEmpty()) {
            return wire;
        }
        String b64 = wire.replace("*", "+").replace("\r", "").replace("\n", "");
        try {
            byte[] raw = Base64.getDecoder().decode(b64);
            if (raw.length == 0 || raw.length % 16 != 0) {
                return wire;
            }
            String plain = AESUtils.decrypt(b64);
            return plain == null ? wire : plain;
        } catch (Throwable t) {
            return wire;
        }
    }

    static JsonElement parseJson(String text) {
        try {
            return new JsonParser().parse(text);
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- uploads and files

    /** Multipart upload: keeps each file part and answers, unencrypted, with the URL of the first one. */
    private JsonObject upload(Call call) {
        JsonObject answer = new JsonObject();
        if (call.uploads.isEmpty()) {
            answer.addProperty("resCode", 1101);
            answer.addProperty("resMsg", "未收到文件");
            return answer;
        }
        String url = null;
        for (Map.Entry<String, byte[]> part : call.uploads.entrySet()) {
            String name = System.nanoTime() + "_" + part.getKey().replaceAll("[^A-Za-z0-9._-]", "_");
            files.put(name, part.getValue());
            String u = baseUrl() + "/files/" + name;
            if (url == null) {
                url = u;
            }
            if (call.user != null) {
                JsonObject doc = new JsonObject();
                doc.addProperty("field", part.getKey());
                doc.addProperty("url", u);
                doc.addProperty("path", call.path);
                records.add(call.user, "documents", doc);
            }
        }
        answer.addProperty("resCode", 0);
        answer.addProperty("resMsg", "成功");
        answer.addProperty("url", url);
        log(call.path + " stored " + call.uploads.size() + " file(s)");
        return answer;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String name = path.substring("/files/".length());
        byte[] data = files.get(name);
        if (data == null) {
            Path p = dataDir.resolve("files").resolve(name).normalize();
            if (p.startsWith(dataDir.resolve("files")) && Files.isRegularFile(p)) {
                data = Files.readAllBytes(p);
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", new byte[0]);
        } else {
            send(ex, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", data);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
        ex.close();
    }

    /** Usage: StandInServer [port (0 = any free port; default the port of Config.getBaseUrl())] [data dir]. Runs until killed. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(Config.getBaseUrl()).getPort();
        Path data = args.length > 1 ? Paths.get(args[1]) : defaultDataDir();
        new StandInServer(port, data).start();
    }
}
