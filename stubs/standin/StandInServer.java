/*
 * Stand-in for the push server and the ad config and ad log server: JDK's HTTP server on
 * loopback, answering from the data files beside this one and logging each request. Encrypted
 * push requests are logged decrypted. Not the real servers; it only does what the app calls.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import push.config.ServerConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StandInServer {

    /**
     * The port that the app's settings (manifest meta-data, plugin settings) name.
     */
    public static final int PORT = 18321;
    public static final String BASE = "http://127.0.0.1:" + PORT;
    private static final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    private static HttpServer server;

    /**
     * Starts the server once; later calls keep it running.
     */
    public static synchronized void start() throws IOException {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.createContext("/", StandInServer::handle);
            server.start();
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /**
     * Each request so far as "METHOD uri body", the body of a push request decrypted.
     */
    public static List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public static void clearLog() {
        log.clear();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        if (path.startsWith("/push/") && !body.isEmpty()) {
            body = decrypt(body);
        }
        String line = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body;
        log.add(line);
        System.out.println("[stand-in server] " + line);
        byte[] reply;
        switch (path) {
            case "/push/status":
                reply = data("push_status.json");
                break;
            case "/push/fetch":
                reply = new String(data("push.json"), StandardCharsets.UTF_8).replace("{base}", BASE)
                        .replace("{expire}", String.valueOf(System.currentTimeMillis() + 24 * 3600 * 1000L))
                        .getBytes(StandardCharsets.UTF_8);
                break;
            case "/push/logo.png":
                reply = data("logo.png");
                break;
            case "/ad/config":
                reply = data("ad_config.json");
                break;
            default:
                reply = "{}".getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static byte[] data(String name) throws IOException {
        return Files.readAllBytes(Paths.get("stubs", "standin", name));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }

    /**
     * The "msg" of a push request is Base64 of IV and AES/CBC ciphertext.
     */
    private static String decrypt(String body) {
        Matcher m = Pattern.compile("\"msg\"\\s*:\\s*\"([^\"]*)\"").matcher(body);
        if (!m.find()) {
            return body;
        }
        try {
            byte[] all = Base64.getMimeDecoder().decode(m.group(1).replace("\\n", "").replace("\\/", "/"));
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE,
                    new SecretKeySpec(ServerConfig.getCipherKey().getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(all, 0, 16));
            return new String(cipher.doFinal(all, 16, all.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return body;
        }
    }
}
