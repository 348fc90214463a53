// Stand-in for the app's backend, which can't be had here (see README).
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.net.ssl.SSLContext;

public class Backend {

    static final String OFFER = "{\"id\":\"%2$s\",\"image_url\":\"%3$s\",\"link\":\"%4$s\",\"name\":\"%5$s\","
            + "\"description\":\"%6$s\",\"type\":\"%7$s\"}";

    public static HttpsServer start(Path data) throws Exception {
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/IndAd/getSlider.php", exchange -> {
            String location = null;
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                if (pair.startsWith("Location=")) location = URLDecoder.decode(pair.substring(9), "UTF-8");
            }
            StringBuilder json = new StringBuilder("{\"data\":[");
            for (String line : Files.readAllLines(data, UTF_8)) {
                if (!line.split("\t")[0].equals(location)) continue;
                Object[] row = line.replace("\\", "\\\\").replace("\"", "\\\"").split("\t");
                json.append(json.length() > 9 ? "," : "").append(String.format(OFFER, row));
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(exchange, json.append("]}").toString().getBytes(UTF_8));
        });
        server.createContext("/IndAd/images/", exchange -> {
            Path name = Paths.get(exchange.getRequestURI().getPath()).getFileName();
            send(exchange, Files.readAllBytes(data.resolveSibling("images").resolve(name)));
        });
        server.start();
        return server;
    }

    static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
