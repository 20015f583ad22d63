package cloudserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the cloud server, on the JDK's HTTP server: one user (email:password), the libraries
 * it is given (name, or name:password for an encrypted one), the tokens it issued, and uploaded
 * files written to data/library/folder/. Start: CloudServer port data email:password library...
 */
public class CloudServer {
    private final HttpServer server;
    private final File data;
    private final String user;
    /** Library id to "name:password", the password empty for a plain library. */
    private final Map<String, String> libraries = new ConcurrentHashMap<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    public CloudServer(int port, File data, String user, String... libraries) throws IOException {
        this.data = data;
        this.user = user;
        Arrays.stream(libraries).forEach(this::addLibrary);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new CloudServer(Integer.parseInt(args[0]), new File(args[1]), args[2], Arrays.copyOfRange(args, 3, args.length));
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void addLibrary(String library) {
        String name = library.split(":")[0];
        libraries.put(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString(), library.contains(":") ? library : name + ":");
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        String token = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")).replace("Token ", "");
        String library = path.length > 3 ? libraries.get(path[3]) : null;
        boolean upload = path.length > 4 && path[4].equals("upload");
        Map<String, String> form = parse(upload ? exchange.getRequestURI().getRawQuery() : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        if (path[2].equals("auth-token")) {
            token = UUID.randomUUID().toString();
            boolean right = user.equals(form.get("username") + ":" + form.get("password")) && tokens.add(token);
            reply(exchange, right ? 200 : 400, right ? "{\"token\":\"" + token + "\"}" : "Wrong email or password");
        } else if (!tokens.contains(token)) {
            reply(exchange, 401, "Not signed in");
        } else if (path[2].equals("logout")) {
            tokens.remove(token);
            reply(exchange, 200, "{}");
        } else if (path.length == 3) {
            StringBuilder json = new StringBuilder();
            libraries.forEach((id, nameAndPassword) -> json.append(json.length() == 0 ? "" : ",").append(String.format(
                    "{\"id\":\"%s\",\"name\":\"%s\",\"encrypted\":%b}", id, nameAndPassword.split(":")[0], !nameAndPassword.endsWith(":"))));
            reply(exchange, 200, "[" + json + "]");
        } else if (library == null) {
            reply(exchange, 404, "No such library");
        } else if (!upload) {
            boolean right = library.endsWith(":" + form.get("password"));
            reply(exchange, right ? 200 : 400, right ? "{}" : "Wrong library password");
        } else {
            File dir = new File(new File(data, library.split(":")[0]), form.get("dir"));
            dir.mkdirs();
            Files.copy(exchange.getRequestBody(), new File(dir, new File(form.get("name")).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            reply(exchange, 200, "{}");
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> params = new HashMap<>();
        for (String pair : String.valueOf(form).split("&")) {
            String[] keyAndValue = (pair + "=").split("=", 3);
            params.put(keyAndValue[0], URLDecoder.decode(keyAndValue[1], StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
