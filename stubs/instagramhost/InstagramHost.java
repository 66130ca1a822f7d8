/*
 * Stand-in for the Instagram host that the stories screens talk to (the real one can't be had): a
 * small HTTP server on 127.0.0.1, plain JDK, answering the protocol of the app's instagram class.
 *   POST /login            form username, password; checked against the accounts file (lines
 *                          user:password): 200 {"session":"..."} or 403
 *   GET  /users            header X-Session: the users whose story folders exist (one subfolder per
 *                          user): {"users":["..."]}, or 401 without a session it gave
 *   GET  /stories/<user>   that user's files, by name: {"items":[{"is_video":..,"video":..,"picture":..}]}
 *                          (video by extension; a video's picture is its own address)
 *   GET  /files/<user>/<name>  the file itself
 * Start: java -cp target/classes instagramhost.InstagramHost <port, 0 for a free one> <accounts file> <stories folder>
 */
package instagramhost;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class InstagramHost {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
        System.out.println("Instagram host stand-in on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1:port (0 picks a free port); getAddress().getPort() tells which. */
    public static HttpServer start(int port, final File accounts, final File stories) throws IOException {
        final Set<String> sessions = new HashSet<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/login", ex -> {
            String user = "", password = "";
            for (String pair : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                String value = kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "";
                if (kv[0].equals("username")) user = value;
                if (kv[0].equals("password")) password = value;
            }
            if (Files.readAllLines(accounts.toPath()).contains(user + ":" + password)) {
                String session = UUID.randomUUID().toString();
                sessions.add(session);
                send(ex, 200, "{\"session\":" + q(session) + "}");
            } else {
                send(ex, 403, "{\"message\":\"wrong username or password\"}");
            }
        });
        server.createContext("/users", ex -> {
            if (!sessions.contains(ex.getRequestHeaders().getFirst("X-Session"))) {
                send(ex, 401, "{\"message\":\"sign in first\"}");
                return;
            }
            StringBuilder json = new StringBuilder();
            for (File user : list(stories)) {
                if (user.isDirectory()) json.append(json.length() > 0 ? "," : "").append(q(user.getName()));
            }
            send(ex, 200, "{\"users\":[" + json + "]}");
        });
        server.createContext("/stories/", ex -> {
            File user = find(stories, ex.getRequestURI().getPath().substring("/stories/".length()));
            if (user == null) {
                send(ex, 404, "{}");
                return;
            }
            StringBuilder json = new StringBuilder();
            for (File story : list(user)) {
                String url = "http://" + ex.getRequestHeaders().getFirst("Host") + "/files/"
                        + enc(user.getName()) + "/" + enc(story.getName());
                boolean video = story.getName().toLowerCase().matches(".*\\.(mp4|m4v|mov|3gp|webm|mkv)");
                json.append(json.length() > 0 ? "," : "").append("{\"is_video\":").append(video)
                        .append(",\"video\":").append(q(video ? url : "")).append(",\"picture\":").append(q(url)).append("}");
            }
            send(ex, 200, "{\"items\":[" + json + "]}");
        });
        server.createContext("/files/", ex -> {
            String[] parts = ex.getRequestURI().getPath().substring("/files/".length()).split("/", 2);
            File user = find(stories, parts[0]);
            File file = user == null || parts.length < 2 ? null : find(user, parts[1]);
            if (file == null || !file.isFile()) {
                send(ex, 404, "{}");
                return;
            }
            ex.sendResponseHeaders(200, file.length());
            try (OutputStream out = ex.getResponseBody()) {
                Files.copy(file.toPath(), out);
            }
        });
        server.start();
        return server;
    }

    private static List<File> list(File folder) {
        File[] files = folder.listFiles(f -> !f.isHidden());
        if (files == null) files = new File[0];
        Arrays.sort(files);
        return Arrays.asList(files);
    }

    /** The entry of folder with that name, looked up in its listing, so no path leaves it. */
    private static File find(File folder, String name) {
        for (File f : list(folder)) {
            if (f.getName().equals(name)) return f;
        }
        return null;
    }

    private static String enc(String name) throws IOException {
        return URLEncoder.encode(name, "UTF-8").replace("+", "%20");
    }

    private static String q(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
