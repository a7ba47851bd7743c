// Stand-in for the app's JSON server (api.php and its images), which can't be reached here. It
// answers every host that stubs/hosts points at this machine, over HTTPS with the certificate
// build/android.sh makes. The data folder is the "stub.data" system property, read per request.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApiServer {

    /** Starts the server once per JVM on port 443 (the app's URLs name no port). */
    public static void startOnce() throws Exception {
        if (System.getProperties().putIfAbsent("stub.server.running", "true") != null) {
            return;
        }
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.keystore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS", "SunJSSE");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/ipl/", ApiServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Path data = Paths.get(System.getProperty("stub.data"));
        String file = exchange.getRequestURI().getPath().substring("/ipl/".length());
        String query = exchange.getRequestURI().getQuery();
        byte[] body;
        String type = "application/json";
        try {
            if (file.equals("api.php") && "match_list".equals(query)) {
                body = matchList(data).getBytes(StandardCharsets.UTF_8);
            } else if (file.equals("api.php") && "team_list".equals(query)) {
                body = teamList(data).getBytes(StandardCharsets.UTF_8);
            } else if (!file.contains("/") && Files.isRegularFile(data.resolve("images").resolve(file))) {
                body = Files.readAllBytes(data.resolve("images").resolve(file));
                type = "image/png";
            } else {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
        } catch (JSONException e) {
            // A broken data file gives a plain error text, as a failing server script would.
            body = ("error: " + e.getMessage()).getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        }
        send(exchange, 200, type, body);
    }

    /**
     * Groups the matches by their "status". A match_date_time of "+N" is N minutes from now.
     */
    private static String matchList(Path data) throws IOException, JSONException {
        JSONArray matches = new JSONArray(read(data.resolve("matches.json")));
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        for (int i = 0; i < matches.length(); i++) {
            JSONObject match = matches.getJSONObject(i);
            String when = match.getString("match_date_time");
            if (when.startsWith("+")) {
                long minutes = Long.parseLong(when.substring(1));
                match.put("match_date_time", format.format(new Date(System.currentTimeMillis() + minutes * 60000)));
            }
        }
        JSONObject result = new JSONObject();
        for (String group : new String[]{"upcoming", "live", "completed"}) {
            JSONArray list = new JSONArray();
            for (int i = 0; i < matches.length(); i++) {
                if (matches.getJSONObject(i).getString("status").equals(group)) {
                    list.put(matches.getJSONObject(i));
                }
            }
            result.put(group, list.length() == 0 ? "false" : list);
        }
        return result.toString();
    }

    private static String teamList(Path data) throws IOException, JSONException {
        JSONObject result = new JSONObject();
        result.put("teams", new JSONArray(read(data.resolve("teams.json"))));
        result.put("players", new JSONArray(read(data.resolve("players.json"))));
        return result.toString();
    }

    private static String read(Path file) throws IOException {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
