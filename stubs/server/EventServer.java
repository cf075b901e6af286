/*
 * Stand-in for the event server's REST API (.../restapi), which the app's PAServices calls, on the
 * JDK's own HTTP server, listening on loopback:
 *     java stubs/server/EventServer.java PORT DATA_FOLDER
 * The data folder holds getsponsorsgallery.json and getnotifications.json (each a JSON array of
 * entries with the fields of datamodel/Info, where "{host}" stands for this server's address), the
 * device tokens it keeps (device_tokens.txt) and the files it serves by name.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public class EventServer {

    public static void main(String[] args) throws IOException {
        Path data = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Path file = data.resolve(name);
            byte[] reply = null;
            if (name.equals("adddevicetoken")) {
                reply = addDeviceToken(exchange, data.resolve("device_tokens.txt"));
            } else if (name.equals("getsponsorsgallery") || name.equals("getnotifications")) {
                reply = entries(exchange, data.resolve(name + ".json"));
            } else if (Files.isRegularFile(file)) {
                reply = Files.readAllBytes(file);
            }
            exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : reply.length);
            if (reply != null) {
                exchange.getResponseBody().write(reply);
            }
            exchange.close();
        });
        server.start();
        System.out.println("listening on " + server.getAddress());
    }

    static byte[] entries(HttpExchange exchange, Path file) throws IOException {
        String info = Files.exists(file) ? new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim() : "[]";
        info = info.replace("{host}", exchange.getRequestHeaders().getFirst("Host"));
        return reply(info.equals("[]") ? "0" : "1", info);
    }

    /** Reads the multipart parts devicetype and device_token and keeps them as a line of the file. */
    static byte[] addDeviceToken(HttpExchange exchange, Path file) throws IOException {
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> parts = new HashMap<>();
        for (String part : body.split("--" + contentType.substring(contentType.indexOf("boundary=") + 9))) {
            int name = part.indexOf("name=\"") + 6, value = part.indexOf("\r\n\r\n") + 4;
            if (name > 5 && value > 3) {
                parts.put(part.substring(name, part.indexOf('"', name)), part.substring(value, part.length() - 2));
            }
        }
        String token = parts.get("device_token");
        if (token == null || token.isEmpty()) {
            return reply("0", "[]");
        }
        Files.write(file, (parts.get("devicetype") + " " + token + "\n").getBytes(StandardCharsets.UTF_8),
                StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return reply("1", "[]");
    }

    static byte[] reply(String status, String info) {
        return ("{\"status\":\"" + status + "\",\"info\":" + info + "}").getBytes(StandardCharsets.UTF_8);
    }
}
