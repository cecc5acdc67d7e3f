package com.solletix.stubbackend;

import static com.solletix.stubbackend.J.fail;
import static com.solletix.stubbackend.J.o;
import static com.solletix.stubbackend.J.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.SSLContext;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;
import okio.Buffer;

/**
 * Stand-in for the store backend (it is not the real service): the API at
 * https://vince.api.storeapp.example/hs-api/4.4/, the app-status file at
 * https://appstatus.storeapp.example/v2/vince.json, the event upload host, the image host and the web shop pages.
 * It answers from its own made-up data file (stubbackend/data.json) and keeps tokens, accounts, carts, checkouts and
 * orders in memory. Transport: a MockWebServer acting as an HTTPS tunnel proxy with a certificate for
 * *.storeapp.example signed by a test CA; {@link #start()} points the JVM at it (https.proxyHost/https.proxyPort and a
 * trust store holding that CA), so the app's URLs stay as they are.
 */
public final class StubBackend {
    /** The states of the app-status file. */
    public enum AppStatus { NORMAL, MAINTENANCE, FORCED_UPDATE }

    private static final Pattern API_HOST = Pattern.compile("vince(-[a-z0-9]+)?\\.api(-[a-z0-9]+)?\\.storeapp\\.example");
    private static final String API_PREFIX = "/hs-api/4.4/";
    private static final String CA_PROPERTY = "stubbackend.ca";
    private static final Logger QUIET = Logger.getLogger(MockWebServer.class.getName());
    private static StubBackend running;

    private final MockWebServer server = new MockWebServer();
    private final String trustStore;
    private final List<String> requests = new ArrayList<>();
    final List<JsonObject> events = new ArrayList<>();
    Catalog catalog;
    Shop shop;
    private AppStatus appStatus;
    private boolean apiDown;
    private long clockOffset;

    /** Starts the server once per JVM (class loader) and points the JVM's HTTPS proxy and trust store at it. */
    public static synchronized StubBackend start() {
        if (running == null) {
            try {
                initialiseJdkTls();
                running = new StubBackend();
            } catch (Exception e) {
                throw new IllegalStateException("The stub backend did not start", e);
            }
        }
        running.pointJvmHere();
        return running;
    }

    /**
     * The server speaks TLS with the JDK's own provider. Its named-group table is built once, from the first provider
     * that offers EC parameters; under Robolectric that is Conscrypt, which rejects the table's binary-field curves. So
     * the table is built here with the JDK's providers alone.
     */
    private static void initialiseJdkTls() throws Exception {
        Provider[] providers = Security.getProviders();
        Map<Integer, Provider> added = new LinkedHashMap<>();
        for (int i = 0; i < providers.length; i++) {
            String name = providers[i].getClass().getName();
            if (!name.startsWith("sun.") && !name.startsWith("com.sun.")) {
                added.put(i + 1, providers[i]);
                Security.removeProvider(providers[i].getName());
            }
        }
        try {
            // A context of its own: the JVM's default one is left to be made later, with the stub's trust store.
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            context.getSocketFactory().createSocket().close();
        } finally {
            added.forEach((position, provider) -> Security.insertProviderAt(provider, position));
        }
    }

    /** Runs the server on its own: prints the JVM settings that point a client at it. */
    public static void main(String[] args) throws InterruptedException {
        StubBackend backend = start();
        System.out.println("-Dhttps.proxyHost=" + backend.server.getHostName() + " -Dhttps.proxyPort=" + backend.server.getPort()
                + " -Djavax.net.ssl.trustStore=" + backend.trustStore + " -Djavax.net.ssl.trustStorePassword=changeit"
                + " -Djavax.net.ssl.trustStoreType=PKCS12");
        Thread.currentThread().join();
    }

    private StubBackend() throws Exception {
        HeldCertificate ca = testCa();
        trustStore = System.getProperty(CA_PROPERTY);
        HeldCertificate leaf = new HeldCertificate.Builder().signedBy(ca).commonName("storeapp.example")
                .addSubjectAlternativeName("storeapp.example").addSubjectAlternativeName("*.storeapp.example")
                .addSubjectAlternativeName("*.api.storeapp.example").build();
        HandshakeCertificates certificates = new HandshakeCertificates.Builder().heldCertificate(leaf, ca.certificate()).build();
        QUIET.setLevel(Level.WARNING);
        server.useHttps(certificates.sslSocketFactory(), true);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return "CONNECT".equals(request.getMethod()) ? new MockResponse() : handle(request);
            }

            // the tunnel is set up after the CONNECT answer, then TLS starts
            @Override
            public MockResponse peek() {
                return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
            }
        });
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try {
                server.shutdown();
            } catch (Exception ignored) {
                // the JVM ends anyway
            }
        }));
        reset();
    }

    /**
     * One test CA per JVM, kept with its key in a temporary PKCS12 file that is also the trust store: an instance
     * started from another class loader (another test sandbox) signs with the same CA.
     */
    private static HeldCertificate testCa() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        String path = System.getProperty(CA_PROPERTY);
        if (path != null && new File(path).isFile()) {
            try (FileInputStream in = new FileInputStream(path)) {
                keyStore.load(in, password);
            }
            X509Certificate certificate = (X509Certificate) keyStore.getCertificate("stub-backend-ca");
            return new HeldCertificate(new KeyPair(certificate.getPublicKey(), (PrivateKey) keyStore.getKey("stub-backend-ca-key", password)), certificate);
        }
        HeldCertificate ca = new HeldCertificate.Builder().certificateAuthority(0).commonName("Stub backend test CA").build();
        keyStore.load(null, null);
        keyStore.setCertificateEntry("stub-backend-ca", ca.certificate());
        keyStore.setKeyEntry("stub-backend-ca-key", ca.keyPair().getPrivate(), password, new Certificate[] {ca.certificate()});
        File file = File.createTempFile("stub-backend-ca", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            keyStore.store(out, password);
        }
        System.setProperty(CA_PROPERTY, file.getAbsolutePath());
        return ca;
    }

    private void pointJvmHere() {
        System.setProperty("javax.net.ssl.trustStore", trustStore);
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("https.proxyHost", server.getHostName());
        System.setProperty("https.proxyPort", String.valueOf(server.getPort()));
    }

    // ---- accessors for tests --------------------------------------------------------------------------------------

    /** Forgets all state and reloads the data file. */
    public synchronized void reset() {
        appStatus = AppStatus.NORMAL;
        apiDown = false;
        clockOffset = 0;
        catalog = new Catalog();
        shop = new Shop(this, catalog);
        catalog.shop = shop;
        shop.seed();
        requests.clear();
        events.clear();
    }

    public synchronized void setAppStatus(AppStatus status) {
        appStatus = status;
    }

    /** An outage: while on, the API host answers every call with 503 Service Unavailable. */
    public synchronized void setApiDown(boolean down) {
        apiDown = down;
    }

    /** Moves the server's clock (token expiry, order dates, message windows). */
    public synchronized void advanceClock(long seconds) {
        clockOffset += seconds;
    }

    /** Lifetime of tokens issued from now on. */
    public synchronized void setTokenLifetime(int seconds) {
        shop.tokenLifetime = seconds;
    }

    /** Makes every issued access token expire now (refresh tokens stay valid). */
    public synchronized void expireTokens() {
        for (Shop.Session session : shop.tokens.values()) session.expiresAt = now();
    }

    /** When on, new accounts need activation (POST account answers verification_required). */
    public synchronized void setVerificationRequired(boolean required) {
        shop.verificationRequired = required;
    }

    /** The storefronts' checkout method: "native", "web" or "external". */
    public synchronized void setCheckoutMethod(String method) {
        catalog.data.getAsJsonObject("configuration").addProperty("checkout", method);
    }

    /** Stock of a product without variants or of a variant (e.g. "p-1001-m"). */
    public synchronized int stock(String id) {
        return catalog.stock.getOrDefault(id, 0);
    }

    public synchronized void setStock(String id, int quantity) {
        catalog.stock.put(id, quantity);
    }

    /** The cart id of an account handle or a guest principal, or null. */
    public synchronized String cartIdOf(String principal) {
        return shop.cartOf.get(principal);
    }

    /** The cart as the API returns it, or null. */
    public synchronized JsonObject cart(String cartId) {
        Shop.Cart cart = shop.carts.get(cartId);
        return cart == null ? null : shop.priceCart(cart).deepCopy();
    }

    /** Order details of an account, newest first. */
    public synchronized List<JsonObject> orders(String handle) {
        List<JsonObject> list = new ArrayList<>();
        for (Shop.Order order : shop.ordersOf(handle)) list.add(order.detail.deepCopy());
        return list;
    }

    /** The account as GET account returns it, or null. */
    public synchronized JsonObject account(String handle) {
        Shop.Acct account = shop.accounts.get(handle.toLowerCase());
        return account == null ? null : shop.accountJson(account);
    }

    /** The pending activation or password reset token of an account (as sent by e-mail), or null. */
    public synchronized String pendingToken(String handle) {
        Shop.Acct account = shop.accounts.get(handle.toLowerCase());
        return account == null ? null : account.pendingToken;
    }

    /** A one-time authorization code for the token call, as the sign-in page hands out. */
    public synchronized String ssoCode(String handle) {
        return shop.issueSsoCode(handle.toLowerCase());
    }

    public synchronized List<JsonObject> events() {
        return new ArrayList<>(events);
    }

    public synchronized Map<String, JsonObject> installations() {
        return new LinkedHashMap<>(shop.installations);
    }

    public synchronized List<JsonObject> pushOpens() {
        return new ArrayList<>(shop.pushOpens);
    }

    public synchronized List<JsonObject> stockSubscriptions() {
        return new ArrayList<>(shop.stockSubscriptions);
    }

    /** "METHOD host/path" of every request served so far (CONNECTs left out). */
    public synchronized List<String> requests() {
        return new ArrayList<>(requests);
    }

    public int proxyPort() {
        return server.getPort();
    }

    // ---- routing --------------------------------------------------------------------------------------------------

    /** Wall-clock seconds (java.time, which a test sandbox leaves alone) plus the test's offset. */
    long now() {
        return Instant.now().getEpochSecond() + clockOffset;
    }

    private synchronized MockResponse handle(RecordedRequest raw) {
        Req q = new Req(raw);
        requests.add(q.method + " " + q.host + q.path);
        try {
            return route(q);
        } catch (J.Http answer) {
            return answer.response;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return J.json(500, o("_errors", J.a(List.of(J.err("general", null, "Stub backend failure: " + e)))));
        }
    }

    private MockResponse route(Req q) {
        String host = q.host;
        if (host.equals("appstatus.storeapp.example")) {
            if (q.is("GET") && q.path.equals("/v2/vince.json")) return ok(appStatusJson());
        } else if (host.startsWith("images.")) {
            if (q.is("GET")) return image(q);
        } else if (host.startsWith("events.")) {
            if (q.is("POST") && q.path.endsWith("/events")) {
                events.add(q.json());
                return ok(new JsonObject());
            }
        } else if (host.startsWith("shop.")) {
            if (q.is("GET")) return catalog.webPage(q);
        } else if (API_HOST.matcher(host).matches() && q.path.startsWith(API_PREFIX)) {
            if (apiDown) throw fail(503, "general", "Service unavailable");
            return api(q, q.path.substring(API_PREFIX.length()));
        }
        throw fail(404, "general", "Nothing at " + host + q.path);
    }

    private MockResponse api(Req q, String rel) {
        String[] s = rel.split("/");
        for (int i = 0; i < s.length; i++) s[i] = Req.decode(s[i].replace("+", "%2B"));
        int n = s.length;
        String base = "https://" + q.host + API_PREFIX;
        switch (s[0]) {
            case "storefront":
                if (q.is("GET") && n == 1) return ok(catalog.storefrontJson(catalog.suggest(q.query.get("locale"), q.query.get("lang"))));
                break;
            case "storefronts":
                if (!q.is("GET")) break;
                if (n == 1) return ok(catalog.storefrontsJson());
                if (n == 2) return ok(catalog.storefrontJson(catalog.storefrontOr404(s[1])));
                if (n == 3 && s[2].equals("countries")) {
                    shop.session(q);
                    return ok(catalog.countriesJson(catalog.storefrontOr404(s[1])));
                }
                break;
            case "sso":
                if (q.is("GET") && n == 2) return shop.ssoPage(s[1]);
                break;
            case "pay":
                if (q.is("GET") && n >= 2) return shop.payPage(base, s);
                break;
            case "webcheckout":
                if (q.is("GET") && n == 2) return shop.webCheckoutPage(q, base, s[1]);
                break;
            default:
        }
        JsonObject sf = storefront(q);
        switch (s[0]) {
            case "token":
                if (q.is("POST") && n == 1) return shop.token(q);
                break;
            case "account":
                return shop.account(q, sf, s);
            case "auth":
                if (q.is("GET") && n == 2) return ok(shop.ssoStart(sf, base, s[1]));
                break;
            case "visitor_id":
                if (q.is("POST") && n == 1) return ok(shop.visitorId(q.json()));
                break;
            case "links":
                if (q.is("GET") && rel.startsWith("links/deeplinks/")) return ok(catalog.deeplink(rel.substring(16)));
                break;
            default:
        }
        Shop.Session session = shop.session(q);
        MockResponse answer = n > 0 ? sessionCall(q, sf, session, s, base) : null;
        if (answer != null) return answer;
        throw fail(404, "general", "No such call: " + q.method + " " + rel);
    }

    private MockResponse sessionCall(Req q, JsonObject sf, Shop.Session se, String[] s, String base) {
        int n = s.length;
        boolean get = q.is("GET");
        switch (s[0]) {
            case "categories":
                if (get && n <= 2) return ok(catalog.categoryJson(n == 1 ? "root" : s[1]));
                break;
            case "products":
                if (get && n == 1) return ok(catalog.productList(q.query, sf, se));
                if (get && n == 2) return ok(catalog.detailed(catalog.productOr404(s[1]), sf));
                if (get && n == 3 && s[2].equals("availability")) return ok(catalog.availability(catalog.productOr404(s[1]), sf, se));
                if (get && n == 3 && s[2].equals("related")) return ok(catalog.related(catalog.productOr404(s[1])));
                break;
            case "featured_products":
                if (get && n == 2) return ok(catalog.featured(s[1], q.query));
                break;
            case "cart":
                if (q.is("POST") && n == 1 || q.is("PUT") && n == 2) return shop.cart(q, se, n == 2 ? s[1] : null, base);
                break;
            case "checkout":
                return shop.checkout(q, sf, se, s, base);
            case "nativecheckout":
                if (get && n == 1) return ok(shop.checkoutConfig(base, sf, "(pay/[^/]+/|webcheckout/)"));
                break;
            case "webcheckout":
                if (get && n == 1) return ok(shop.webCheckoutStart(se, base, false));
                break;
            case "wall":
                if (get && n == 1) return ok(catalog.data.get("wall"));
                break;
            case "walls":
                if (get && n == 2) return ok(catalog.wallPreview(s[1]));
                break;
            case "lookbooks":
                if (get && n == 1) return ok(catalog.lookbooks());
                if (get && n == 2) return ok(catalog.lookbook(s[1]));
                break;
            case "stores":
                if (get && n == 1) return ok(catalog.stores(q.query));
                if (get && n == 2) return ok(catalog.storeJson(catalog.storeOr404(s[1])));
                break;
            case "contentpages":
                if (get && n == 1) return ok(catalog.data.get("content_pages"));
                break;
            case "messages":
                if (get && n == 1) return ok(catalog.messages(now()));
                break;
            case "loyalty":
                if (get && n == 2 && s[1].equals("vouchers")) return ok(shop.vouchers(se, q.query.get("cart_id")));
                break;
            case "push_notifications":
                return shop.push(q, s);
            case "stock_subscriptions":
                if (q.is("POST") && n == 1) return ok(shop.stockSubscription(q.json()));
                break;
            case "cookies":
                if (q.is("POST") && n == 1) return ok(shop.cookies(se));
                break;
            case "active_experiments":
                if (q.is("POST") && n == 1) return ok(catalog.experiments(q.json(), sf));
                break;
            case "orders":
                if (get && n == 1) return ok(shop.orders(se, q.query));
                if (get && n == 2) return ok(shop.order(se, s[1]).detail);
                break;
            default:
        }
        return null;
    }

    /** S scope: the X-Selected-Storefront header must name a storefront. */
    private JsonObject storefront(Req q) {
        String id = q.header("X-Selected-Storefront");
        JsonObject sf = id == null ? null : catalog.storefront(id);
        if (sf == null) throw fail(404, "general", "Unknown storefront: " + id);
        return sf;
    }

    private JsonObject appStatusJson() {
        JsonObject data = J.obj(catalog.data, "app_status");
        JsonObject maintenance = J.obj(data, "maintenance").deepCopy();
        maintenance.addProperty("enabled", appStatus == AppStatus.MAINTENANCE);
        String version = J.s(data, appStatus == AppStatus.FORCED_UPDATE ? "forced_minimum_version" : "minimum_version");
        return o("android", o("minimum_version", version, "maintenance", maintenance));
    }

    /** A placeholder picture: one colour taken from the path, the size asked for (w, h) within bounds. */
    private MockResponse image(Req q) {
        int w = Math.max(1, Math.min(400, Req.number(q.query.get("w"), 120)));
        int h = Math.max(1, Math.min(400, Req.number(q.query.get("h"), 160)));
        int hash = q.path.hashCode();
        int rgb = (0x60 + (hash & 0x7f)) << 16 | (0x60 + (hash >> 8 & 0x7f)) << 8 | (0x60 + (hash >> 16 & 0x7f));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        return new MockResponse().setHeader("Content-Type", "image/png").setHeader("Cache-Control", "max-age=86400")
                .setBody(new Buffer().write(png.toByteArray()));
    }

    /** One request: method, host (without port), path, decoded query, body. */
    static final class Req {
        final String method;
        final String host;
        final String path;
        final Map<String, String> query = new LinkedHashMap<>();
        final String body;
        private final RecordedRequest raw;

        Req(RecordedRequest raw) {
            this.raw = raw;
            method = raw.getMethod();
            String authority = raw.getHeader(":authority") != null ? raw.getHeader(":authority") : raw.getHeader("Host");
            host = authority == null ? "" : authority.replaceFirst(":\\d+$", "").toLowerCase();
            String full = raw.getPath() == null ? "/" : raw.getPath();
            int mark = full.indexOf('?');
            path = mark < 0 ? full : full.substring(0, mark);
            if (mark >= 0) query.putAll(form(full.substring(mark + 1)));
            body = raw.getBody().readUtf8();
        }

        boolean is(String m) {
            return method.equals(m);
        }

        String header(String name) {
            return raw.getHeader(name);
        }

        JsonObject json() {
            if (J.blank(body)) return new JsonObject();
            try {
                JsonElement parsed = JsonParser.parseString(body);
                if (parsed.isJsonObject()) return parsed.getAsJsonObject();
            } catch (RuntimeException ignored) {
                // answered below
            }
            throw fail(400, "general", "The body is not a JSON object");
        }

        static Map<String, String> form(String encoded) {
            Map<String, String> map = new LinkedHashMap<>();
            for (String pair : encoded.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                map.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
            return map;
        }

        static String decode(String s) {
            try {
                return URLDecoder.decode(s, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return s;
            }
        }

        static int number(String s, int fallback) {
            try {
                return s == null ? fallback : (int) Double.parseDouble(s);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }
}
