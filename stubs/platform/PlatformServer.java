// Stands in for the regional platform's services (init data, account gateway, module services, messages,
// push, update, pages and images); it is not the vendor's code. The app keeps its hosts; the JVM's proxy
// settings send every request here.
package platform;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

/**
 * A loopback HTTP proxy that answers as the app's hosts. Plain requests arrive with an absolute URI;
 * https requests arrive as CONNECT and are piped to the server's own TLS listener. Both route by host
 * ({@link #route}), then by path and by the {@code tag} (gateway) or {@code command} (modules) field.
 * Answers are computed from the in-memory state loaded from {@code platform-data.json}.
 */
public class PlatformServer {

    /** The data file, relative to the project root; else {@code platform/platform-data.json} on the class path. */
    static final String DATA_FILE = "stubs/platform/platform-data.json";
    /** Host of the module services; a module's URL is {@code http://module.example/<company>/<model>}. */
    static final String MODULE_HOST = "module.example";
    static final String IMAGE_HOST = "p6.zbjimg.com";
    static final File KEY_STORE = new File("target/platform-tls.p12");
    static final File CERT = new File("target/platform-tls.crt");
    static final File TRUST_STORE = new File("target/platform-trust.p12");
    static final String STORE_PASS = "changeit";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final Charset LATIN1 = Charset.forName("ISO-8859-1");

    private static PlatformServer instance;
    private static volatile boolean failInit;
    private static final AtomicInteger initRequests = new AtomicInteger();

    private final ServerSocket proxyListener;
    private final ServerSocket tlsListener;
    private final ExecutorService workers = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "platform-server");
            t.setDaemon(true);
            return t;
        }
    });
    JSONObject data;

    /**
     * Starts the server once per class loader and points the JVM's proxy and trust-store settings at it;
     * later calls return the running instance.
     */
    public static synchronized PlatformServer start() {
        if (instance == null) {
            try {
                instance = new PlatformServer();
            } catch (Exception e) {
                throw new IllegalStateException("platform stand-in did not start", e);
            }
            String port = String.valueOf(instance.getPort());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", port);
            System.setProperty("javax.net.ssl.trustStore", TRUST_STORE.getAbsolutePath());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASS);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        }
        return instance;
    }

    /** Makes the init service answer 500 (true) or normally (false). */
    public static void failInit(boolean fail) {
        failInit = fail;
    }

    /** How many init requests arrived (failed ones included). */
    public static int initRequests() {
        return initRequests.get();
    }

    /** The live state (the data file's keys); change it between requests, under {@code synchronized (server)}. */
    public static JSONObject data() {
        return start().data;
    }

    /** Reloads the data file and clears {@link #failInit} and the init count. */
    public static void reset() {
        PlatformServer server = start();
        synchronized (server) {
            server.data = loadData();
        }
        failInit = false;
        initRequests.set(0);
    }

    public int getPort() {
        return proxyListener.getLocalPort();
    }

    public static void main(String[] args) throws InterruptedException {
        PlatformServer server = start();
        System.out.println("platform stand-in: proxy 127.0.0.1:" + server.getPort() + ", TLS listener 127.0.0.1:"
                + server.tlsListener.getLocalPort() + ", certificate " + CERT.getAbsolutePath());
        Thread.currentThread().join();
    }

    private PlatformServer() throws Exception {
        data = loadData();
        makeKeys();
        InetAddress loopback = InetAddress.getLoopbackAddress();
        proxyListener = new ServerSocket(0, 50, loopback);
        tlsListener = tlsContext().getServerSocketFactory().createServerSocket(0, 50, loopback);
        accept(proxyListener);
        accept(tlsListener);
    }

    // ---------------------------------------------------------------- routing, one method per host

    /** One area of the platform (accounts, jobs, ...): an answer, or null when the request is not its own. */
    interface Area {
        Response answer(PlatformServer server, Request r);
    }

    /** The areas, asked in turn before the hosts' own routes. */
    static final Area[] AREAS = {new Accounts(), new Jobs(), new Resumes(), new Portal(), new Messages(), new Forms()};

    synchronized Response route(Request r) {
        for (Area area : AREAS) {
            Response answer = area.answer(this, r);
            if (answer != null) {
                return answer;
            }
        }
        switch (r.host) {
            case "api.platform.example":
            case "api4.vendorcloud.example":
                return platformApi(r);
            case "api.example":
                return gateway(r);
            case MODULE_HOST:
                return module(r);
            case "msg.service.example":
                return msg(r);
            case "push-server.example":
                return push(r);
            case "update.example":
                return update(r);
            case "policy.example":
            case "portal.example":
                return page(r);
            case IMAGE_HOST:
            case "imgs.chinahr.com":
                return image(r);
            case "qrcode.example":
            case "s4.archive-host.example":
                return qrCode(r);
            default:
                return notFound(r);
        }
    }

    /** The init service (also the vendor's test address that Login's backdoor switches to). */
    Response platformApi(Request r) {
        if (r.path.endsWith("/init.json") || r.path.endsWith("/appinit_test.json")) {
            initRequests.incrementAndGet();
            if (failInit) {
                return Response.json(500, ordered("Code", "2", "Tips", "初始化服务暂不可用"));
            }
            return Response.json(200, initData());
        }
        return notFound(r);
    }

    /** The account gateway (company 800's url): one branch per {@code tag}. */
    Response gateway(Request r) {
        String tag = r.param("tag");
        // No tag has a branch of its own in this stub, so every tag, and a missing one (passed on
        // as the text "null"), reaches the default and gets the error answer naming it. A real
        // account gateway carries out the operations it supports.
        switch (String.valueOf(tag)) {
            default:
                return Response.json(200, ordered("tag", "error", "hint", "不支持的操作：" + tag));
        }
    }

    /** Module services at {@code /<company>/<model>}: one branch per {@code command} (or {@code tag}). */
    Response module(Request r) {
        String[] parts = r.path.split("/");
        JSONObject company = parts.length == 3 ? company(parts[1]) : null;
        if (company == null || offered(company, parts[2]) == null) {
            return notFound(r);
        }
        String command = r.param("command") != null ? r.param("command") : r.param("tag");
        // No command has a branch of its own in this stub, so every command, or tag, sent to an
        // offered module gets Code 1 with the unsupported-command tip. A real module service
        // carries out its commands.
        switch (String.valueOf(command)) {
            default:
                return Response.json(200, ordered("Code", "1", "Tips", "不支持的命令：" + command));
        }
    }

    /**
     * The message system ({@code messages} in the data, each {@code {MsgId, UserName, Status, Title,
     * CreateTime:"/Date(ms)/", Content}}): a user's list and unread count, one message, read and delete.
     */
    Response msg(Request r) {
        String user = r.param("username");
        String id = r.param("msgId");
        if ("/msg/NewMsgList".equals(r.path)) {
            JSONArray result = new JSONArray();
            for (JSONObject m : list("messages")) {
                if (m.getString("UserName").equals(user)) {
                    result.add(m);
                }
            }
            return Response.json(200, result);
        }
        if ("/msg/NewMsgCount".equals(r.path)) {
            int count = 0;
            for (JSONObject m : list("messages")) {
                if (m.getString("UserName").equals(user) && "0".equals(m.getString("Status"))) {
                    count++;
                }
            }
            return Response.json(200, ordered("value", count));
        }
        JSONObject found = null;
        for (JSONObject m : list("messages")) {
            if (m.getString("MsgId").equals(id)) {
                found = m;
            }
        }
        if ("/msg/MsgInfo".equals(r.path)) {
            return found == null ? notFound(r) : Response.json(200, found);
        }
        if ("/msg/ReadMsg".equals(r.path)) {
            if (found != null) {
                found.put("Status", "1");
            }
            return Response.json(200, ordered("value", String.valueOf(found != null)));
        }
        if ("/msg/DelMsg".equals(r.path)) {
            if (found != null) {
                data.getJSONArray("messages").remove(found);
            }
            return Response.json(200, ordered("value", String.valueOf(found != null)));
        }
        return notFound(r);
    }

    /** The push server (https): a user's push messages ({@code pushMsgs}) and marking them read. */
    Response push(Request r) {
        if ("/push/NewMsgList".equals(r.path)) {
            JSONArray result = new JSONArray();
            for (JSONObject m : list("pushMsgs")) {
                if (m.getString("UserName").equals(r.param("username"))) {
                    result.add(m);
                }
            }
            return Response.json(200, result);
        }
        if ("/push/ReadMsg".equals(r.path)) {
            List<String> ids = Arrays.asList(String.valueOf(r.param("msgIds")).split(","));
            int count = 0;
            for (JSONObject m : list("pushMsgs")) {
                if (m.getString("UserName").equals(r.param("UserName")) && ids.contains(m.getString("MsgId"))) {
                    m.put("Status", "1");
                    count++;
                }
            }
            return Response.json(200, ordered("value", count));
        }
        return notFound(r);
    }

    /**
     * The update check: the published version ({@code update} in the data), and its file at the path of
     * {@code apkurl} ({@code apkSize} bytes; not a package signed like the app).
     */
    Response update(Request r) {
        JSONObject update = data.getJSONObject("update");
        if ("/xml/4.0/appupdate.json".equals(r.path)) {
            return Response.json(200, update);
        }
        if (update.getString("apkurl").endsWith(r.host + r.path)) {
            // The download is apkSize copies of the byte 'x'. A client gets the published length
            // but not an archive it could install, unlike a real update server, which serves the
            // package itself.
            byte[] file = new byte[update.getIntValue("apkSize")];
            Arrays.fill(file, (byte) 'x');
            return new Response(200, "application/vnd.android.package-archive", file);
        }
        return notFound(r);
    }

    /** Plain HTML pages built from {@code pages["host/path"]}: a title and headed sections. */
    Response page(Request r) {
        JSONObject page = data.getJSONObject("pages").getJSONObject(r.host + r.path);
        if (page == null) {
            return notFound(r);
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<title>").append(escape(page.getString("title"))).append("</title></head>\n<body>\n<h1>")
                .append(escape(page.getString("title"))).append("</h1>\n");
        for (Object o : page.getJSONArray("sections")) {
            JSONObject section = (JSONObject) o;
            html.append("<h3>").append(escape(section.getString("heading"))).append("</h3>\n<p>")
                    .append(escape(section.getString("text"))).append("</p>\n");
        }
        html.append("</body></html>\n");
        return new Response(200, "text/html;charset=UTF-8", html.toString().getBytes(UTF8));
    }

    /** Image hosts: a solid placeholder, square for logos, a banner otherwise; the colour follows the path. */
    Response image(Request r) {
        boolean logo = r.path.startsWith("/logo/");
        // The picture is drawn on each request and ignores what file the path names; only the
        // /logo/ prefix and the path's hash shape it. A real image host returns the stored image
        // at that path, or an error when there is none.
        BufferedImage img = new BufferedImage(logo ? 96 : 720, logo ? 96 : 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((r.path.hashCode() & 0xff) / 256f, 0.45f, 0.85f));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        return Response.png(img);
    }

    /** QR images ({@code qrcode.ashx}): {@code codetext}, error correction {@code errorCorrect}, module size {@code scale}. */
    Response qrCode(Request r) {
        String text = r.param("codetext");
        if (text == null || text.isEmpty()) {
            return new Response(400, "text/plain;charset=UTF-8", "codetext missing".getBytes(UTF8));
        }
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(
                r.param("errorCorrect") != null ? r.param("errorCorrect").toUpperCase(Locale.ROOT) : "M"));
        int scale = r.param("scale") != null ? Integer.parseInt(r.param("scale")) : 4;
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0, hints);
        } catch (WriterException e) {
            return new Response(400, "text/plain;charset=UTF-8", e.toString().getBytes(UTF8));
        }
        BufferedImage img = new BufferedImage(matrix.getWidth() * scale, matrix.getHeight() * scale, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, matrix.get(x / scale, y / scale) ? 0x000000 : 0xffffff);
            }
        }
        return Response.png(img);
    }

    Response notFound(Request r) {
        return new Response(404, "text/plain;charset=UTF-8", ("no such resource: " + r.host + r.path).getBytes(UTF8));
    }

    // ---------------------------------------------------------------- state

    /**
     * The init answer: {@code Initial{Version, ReadRate, Area[]{code, prentercode, company[]}}}; each
     * company under its own area, its modules pointing at this server's module host.
     */
    JSONObject initData() {
        JSONArray areas = new JSONArray();
        for (JSONObject area : list("areas")) {
            JSONArray companies = new JSONArray();
            for (JSONObject c : list("companies")) {
                if (!area.getString("code").equals(c.getString("area"))) {
                    continue;
                }
                JSONArray models = new JSONArray();
                for (Object o : c.getJSONArray("model")) {
                    JSONObject m = (JSONObject) o;
                    models.add(ordered("code", m.getString("code"), "name", m.getString("name"),
                            "description", m.getString("description"),
                            "url", "http://" + MODULE_HOST + "/" + c.getString("code") + "/" + m.getString("code")));
                }
                companies.add(ordered("code", c.getString("code"), "name", c.getString("name"),
                        "description", c.getString("description"), "address", c.getString("address"),
                        "telephone", c.getString("telephone"),
                        "logo", "http://" + IMAGE_HOST + "/logo/" + c.getString("code") + ".png",
                        "url", c.getString("url"), "model", models));
            }
            areas.add(ordered("code", area.getString("code"), "prentercode", area.getString("prentercode"),
                    "company", companies));
        }
        JSONObject init = data.getJSONObject("init");
        return ordered("Initial", ordered("Version", init.getString("version"), "ReadRate", init.getString("readRate"),
                "Area", areas));
    }

    /** The company with that code, or null. */
    JSONObject company(String code) {
        for (JSONObject c : list("companies")) {
            if (c.getString("code").equals(code)) {
                return c;
            }
        }
        return null;
    }

    /** The model entry of that code the company offers, or null. */
    static JSONObject offered(JSONObject company, String modelCode) {
        for (Object o : company.getJSONArray("model")) {
            if (modelCode.equals(((JSONObject) o).getString("code"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    /** The objects of a top-level array of the state (empty when the key is absent). */
    List<JSONObject> list(String key) {
        List<JSONObject> result = new ArrayList<JSONObject>();
        JSONArray arr = data.getJSONArray(key);
        if (arr != null) {
            for (Object o : arr) {
                result.add((JSONObject) o);
            }
        }
        return result;
    }

    /** An ordered JSON object from name, value pairs. */
    static JSONObject ordered(Object... pairs) {
        JSONObject obj = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            obj.put((String) pairs[i], pairs[i + 1]);
        }
        return obj;
    }

    static JSONObject loadData() {
        try {
            File file = new File(DATA_FILE);
            InputStream in = file.isFile() ? new FileInputStream(file)
                    : PlatformServer.class.getResourceAsStream("platform-data.json");
            if (in == null) {
                throw new IOException(DATA_FILE + " not found (run from the project root)");
            }
            try {
                return JSON.parseObject(new String(readAll(in), UTF8), com.alibaba.fastjson.parser.Feature.OrderedField);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // ---------------------------------------------------------------- transport

    private void accept(final ServerSocket listener) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        final Socket socket = listener.accept();
                        workers.execute(new Runnable() {
                            @Override
                            public void run() {
                                serve(socket);
                            }
                        });
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "platform-accept");
        t.setDaemon(true);
        t.start();
    }

    /** One request per connection; CONNECT hands the connection to the TLS listener. */
    private void serve(Socket socket) {
        boolean tunnel = false;
        try {
            InputStream in = new BufferedInputStream(socket.getInputStream());
            OutputStream out = socket.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) {
                return;
            }
            String[] parts = requestLine.split(" ");
            Map<String, String> headers = new HashMap<String, String>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) {
                    headers.put(line.substring(0, colon).trim().toLowerCase(Locale.ROOT), line.substring(colon + 1).trim());
                }
            }
            if ("CONNECT".equals(parts[0])) {
                tunnel = true;
                tunnel(socket, in);
                return;
            }
            byte[] body = new byte[headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0];
            for (int n = 0; n < body.length; ) {
                int read = in.read(body, n, body.length - n);
                if (read < 0) {
                    throw new IOException("body cut short");
                }
                n += read;
            }
            Response response;
            try {
                response = route(new Request(parts[0], parts[1], headers, body, socket instanceof SSLSocket));
            } catch (RuntimeException e) {
                response = new Response(500, "text/plain;charset=UTF-8", e.toString().getBytes(UTF8));
            }
            response.write(out, "HEAD".equals(parts[0]));
        } catch (IOException e) {
            // the client went away
        } finally {
            if (!tunnel) {
                close(socket);
            }
        }
    }

    private void tunnel(final Socket client, InputStream clientIn) throws IOException {
        final Socket tls = new Socket(InetAddress.getLoopbackAddress(), tlsListener.getLocalPort());
        final OutputStream clientOut = client.getOutputStream();
        clientOut.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(LATIN1));
        clientOut.flush();
        final InputStream tlsIn = tls.getInputStream();
        workers.execute(new Runnable() {
            @Override
            public void run() {
                pipe(tlsIn, clientOut, client, tls);
            }
        });
        pipe(clientIn, tls.getOutputStream(), client, tls);
    }

    /** Copies until either side ends, then closes both. */
    private static void pipe(InputStream in, OutputStream out, Socket a, Socket b) {
        byte[] buf = new byte[8192];
        try {
            for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
                out.write(buf, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // one side closed
        } finally {
            close(a);
            close(b);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int c = in.read(); c != '\n'; c = in.read()) {
            if (c < 0) {
                return line.size() == 0 ? null : line.toString("ISO-8859-1");
            }
            if (c != '\r') {
                line.write(c);
            }
        }
        return line.toString("ISO-8859-1");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** A self-signed key for the https hosts and a trust store holding its certificate, made once in target/. */
    private static void makeKeys() throws IOException, InterruptedException {
        if (TRUST_STORE.isFile() && KEY_STORE.isFile()) {
            return;
        }
        KEY_STORE.getParentFile().mkdirs();
        KEY_STORE.delete();
        TRUST_STORE.delete();
        keytool("-genkeypair", "-alias", "platform", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                "-dname", "CN=platform stand-in", "-ext", "SAN=dns:*.example,dns:push-server.example,dns:localhost,ip:127.0.0.1",
                "-keystore", KEY_STORE.getPath(), "-storetype", "PKCS12", "-storepass", STORE_PASS, "-keypass", STORE_PASS);
        keytool("-exportcert", "-rfc", "-alias", "platform", "-keystore", KEY_STORE.getPath(), "-storetype", "PKCS12",
                "-storepass", STORE_PASS, "-file", CERT.getPath());
        keytool("-importcert", "-noprompt", "-alias", "platform", "-file", CERT.getPath(), "-keystore", TRUST_STORE.getPath(),
                "-storetype", "PKCS12", "-storepass", STORE_PASS);
    }

    private static void keytool(String... args) throws IOException, InterruptedException {
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        command.addAll(Arrays.asList(args));
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(readAll(p.getInputStream()), UTF8);
        if (p.waitFor() != 0) {
            throw new IOException("keytool " + args[0] + " failed: " + output);
        }
    }

    private static SSLContext tlsContext() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(KEY_STORE);
        try {
            keys.load(in, STORE_PASS.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, STORE_PASS.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    // ---------------------------------------------------------------- request and response

    /** A parsed request: host (no port, lower case), path (no query), query and form fields (UTF-8). */
    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        public final boolean secure;
        public final Map<String, String> headers;
        public final Map<String, String> query;
        public final Map<String, String> form;
        public final byte[] body;

        Request(String method, String target, Map<String, String> headers, byte[] body, boolean secure) {
            this.method = method;
            this.headers = headers;
            this.body = body;
            this.secure = secure;
            String authority = headers.get("host");
            int scheme = target.indexOf("://");
            if (scheme > 0) {
                int slash = target.indexOf('/', scheme + 3);
                authority = slash < 0 ? target.substring(scheme + 3) : target.substring(scheme + 3, slash);
                target = slash < 0 ? "/" : target.substring(slash);
            }
            host = String.valueOf(authority).replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
            int q = target.indexOf('?');
            path = q < 0 ? target : target.substring(0, q);
            // the request line was read as ISO-8859-1: raw UTF-8 bytes in it are turned back first
            query = params(q < 0 ? "" : new String(target.substring(q + 1).getBytes(LATIN1), UTF8));
            String type = headers.get("content-type");
            form = params(type != null && type.startsWith("application/x-www-form-urlencoded") ? new String(body, UTF8) : "");
        }

        /** A form field, else a query parameter, else null. */
        public String param(String name) {
            return form.containsKey(name) ? form.get(name) : query.get(name);
        }

        static Map<String, String> params(String encoded) {
            Map<String, String> result = new LinkedHashMap<String, String>();
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                result.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            return result;
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }
    }

    /** A complete answer; the connection closes after it. */
    public static class Response {
        final int status;
        final String type;
        final byte[] body;

        public Response(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        /** A fastjson object or array as JSON. */
        public static Response json(int status, Object value) {
            return new Response(status, "application/json;charset=UTF-8", JSON.toJSONString(value).getBytes(UTF8));
        }

        public static Response png(BufferedImage img) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                ImageIO.write(img, "png", out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return new Response(200, "image/png", out.toByteArray());
        }

        void write(OutputStream out, boolean headOnly) throws IOException {
            String reason = status == 200 ? "OK" : status == 400 ? "Bad Request" : status == 404 ? "Not Found" : "Error";
            String head = "HTTP/1.1 " + status + " " + reason + "\r\nContent-Type: " + type + "\r\nContent-Length: "
                    + body.length + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(LATIN1));
            if (!headOnly) {
                out.write(body);
            }
            out.flush();
        }
    }
}
