// Stand-in for the remote config server that SplashActivity posts PName to: a small HTTP server
// on localhost. A POST to /New_Wallpaper_and_Keyboards.php answers with the '@'-separated
// settings stored for the posted package in a settings file (one "package=settings" line each,
// read on every request), and with nothing for an unknown package.
// Run: java -cp target/classes configserver.ConfigServer [port] [settings file]
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class ConfigServer {
    public static final int DEFAULT_PORT = 18471;
    public static final String PATH = "/New_Wallpaper_and_Keyboards.php";

    private ConfigServer() {
    }

    public static HttpServer start(int port, Path settingsFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, exchange -> answer(exchange, settingsFile));
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange, Path settingsFile) throws IOException {
        byte[] body = new byte[0];
        int status = 405;
        if ("POST".equals(exchange.getRequestMethod())) {
            status = 200;
            String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String settings = settingsFor(packageName(form), settingsFile);
            body = settings.getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String packageName(String form) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8).equals("PName")) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return "";
    }

    static String settingsFor(String packageName, Path settingsFile) throws IOException {
        for (String line : Files.readAllLines(settingsFile, StandardCharsets.UTF_8)) {
            int eq = line.indexOf('=');
            if (eq > 0 && line.substring(0, eq).trim().equals(packageName)) {
                return line.substring(eq + 1);
            }
        }
        return "";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path settings = Paths.get(args.length > 1 ? args[1] : "stubs/configserver/settings.txt");
        start(port, settings);
        System.out.println("Config server on http://localhost:" + port + PATH + " serving " + settings);
    }
}
