/*
 * Stand-in for the app's server: the one endpoint that ApiService calls, with the command in the
 * `c` parameter, and the home page the config points at. Cities and the latest version come from
 * data.properties beside this file; serials, push and Weixin bindings live in memory; an RSA key
 * for Alipay order signing is made at start.
 *
 * Run from the project root: java stubs/server/ApiServer.java [port] [data file]
 * (default 8808 and stubs/server/data.properties; the endpoint is /api)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class ApiServer {
    static final String SIGN_SALT = "SIGN_SALT_PLACEHOLDER";

    record City(String cityId, String name, double longitude, double latitude, boolean hot) {
        String json(boolean isDefault) {
            return "{\"cityId\":\"" + cityId + "\",\"name\":\"" + name + "\",\"default\":" + isDefault + "}";
        }
    }

    final List<City> cities = new ArrayList<>();
    final Properties data = new Properties();
    final String alipayPrivateKey;
    final AtomicLong serials = new AtomicLong(System.currentTimeMillis() / 1000);
    final Map<String, String> pushBindings = new ConcurrentHashMap<>();
    final Map<String, String> weixinBindings = new ConcurrentHashMap<>();
    String base;

    ApiServer(Path dataFile) throws Exception {
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile), StandardCharsets.UTF_8)) {
            data.load(reader);
        }
        for (String key : new java.util.TreeSet<>(data.stringPropertyNames())) {
            if (key.startsWith("city.")) {
                String[] f = data.getProperty(key).split(",");
                cities.add(new City(key.substring(5), f[0].trim(), Double.parseDouble(f[1].trim()),
                        Double.parseDouble(f[2].trim()), "yes".equals(f[3].trim())));
            }
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        alipayPrivateKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8808;
        ApiServer server = new ApiServer(Path.of(args.length > 1 ? args[1] : "stubs/server/data.properties"));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.base = "http://127.0.0.1:" + port;
        http.createContext("/api", server::api);
        http.createContext("/home", exchange -> send(exchange, "text/html",
                "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>首页</title></head><body>首页</body></html>"));
        http.start();
        System.out.println("ApiServer listening on " + server.base + "/api");
    }

    void api(HttpExchange exchange) throws java.io.IOException {
        Map<String, String> q = query(exchange.getRequestURI().getRawQuery());
        String reply;
        try {
            reply = answer(q);
        } catch (RuntimeException e) {
            reply = error(e.getMessage());
        }
        System.out.println("c=" + q.get("c") + " -> " + (reply.length() > 160 ? reply.substring(0, 160) + "..." : reply));
        send(exchange, "application/json", reply);
    }

    String answer(Map<String, String> q) {
        String c = q.getOrDefault("c", "");
        switch (c) {
            case "2000":
                return "{\"errorCode\":0,\"serialId\":\"S" + serials.incrementAndGet() + "\"}";
            case "2002":
                return config(q.get("version"));
            case "2003":
                return "{\"errorCode\":0," + versionFields(q.get("version")) + "}";
            case "2004":
                return bindPush(q);
            case "2005":
                if (isEmpty(q.get("openid"))) {
                    return error("缺少openid");
                }
                weixinBindings.put(q.getOrDefault("userId", ""), q.get("openid"));
                return "{\"errorCode\":0}";
            case "2006":
                return "{\"errorCode\":0,\"currentCity\":" + nearest(Double.parseDouble(q.get("longitude")),
                        Double.parseDouble(q.get("latitude"))).json(false) + "}";
            default:
                return error("未知命令 c=" + c);
        }
    }

    String config(String callerVersion) {
        String defaultId = data.getProperty("default.city");
        StringBuilder all = new StringBuilder();
        StringBuilder hot = new StringBuilder();
        String defaultCity = null;
        for (City city : cities) {
            boolean isDefault = city.cityId().equals(defaultId);
            all.append(all.length() > 0 ? "," : "").append(city.json(isDefault));
            if (city.hot()) {
                hot.append(hot.length() > 0 ? "," : "").append(city.json(isDefault));
            }
            if (isDefault) {
                defaultCity = city.json(true);
            }
        }
        return "{\"errorCode\":0,\"cityOptions\":[" + all + "],\"hotCities\":[" + hot + "],\"defaultCity\":" + defaultCity
                + ",\"homeUrl\":\"" + base + "/home\",\"alipayPrivateKey\":\"" + alipayPrivateKey + "\""
                + ",\"versionUpdate\":{" + versionFields(callerVersion) + "}}";
    }

    String versionFields(String callerVersion) {
        String latest = data.getProperty("latest.version");
        String url = data.getProperty("latest.updateUrl");
        return "\"version\":\"" + latest + "\",\"prompt\":\"" + data.getProperty("latest.prompt") + "\",\"updateUrl\":\""
                + (url.startsWith("/") ? base + url : url) + "\",\"updateable\":" + (isOlder(callerVersion, latest) ? 1 : 0);
    }

    String bindPush(Map<String, String> q) {
        String serial = q.get("serialId");
        if (isEmpty(serial)) {
            return error("设备序列号为空");
        }
        String time = q.getOrDefault("time", "");
        if (!md5((md5(SIGN_SALT) + time).toUpperCase()).equals(q.get("par"))) {
            return error("签名错误");
        }
        pushBindings.put(serial, q.getOrDefault("deviceId", ""));
        return "{\"errorCode\":0}";
    }

    City nearest(double longitude, double latitude) {
        City best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City city : cities) {
            double dx = (city.longitude() - longitude) * Math.cos(Math.toRadians(latitude));
            double dy = city.latitude() - latitude;
            double distance = dx * dx + dy * dy;
            if (distance < bestDistance) {
                best = city;
                bestDistance = distance;
            }
        }
        return best;
    }

    static boolean isOlder(String version, String latest) {
        if (isEmpty(version)) {
            return true;
        }
        String[] a = version.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? Integer.parseInt(a[i].replaceAll("\\D", "0")) : 0;
            int y = i < b.length ? Integer.parseInt(b[i].replaceAll("\\D", "0")) : 0;
            if (x != y) {
                return x < y;
            }
        }
        return false;
    }

    static String error(String message) {
        return "{\"errorCode\":1,\"errorMsg\":\"" + String.valueOf(message).replace("\"", "'") + "\"}";
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> result = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                result.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    static void send(HttpExchange exchange, String type, String body) throws java.io.IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
