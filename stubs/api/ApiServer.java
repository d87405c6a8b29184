// Stand-in for the app's API server at https://api.service.example/, which can't be had here: the
// one endpoint this code calls, over HTTPS on 127.0.0.1:443 with a self-signed certificate for
// api.service.example (keystore.p12; truststore.p12 holds its certificate for the clients).
// GET /session/status answers 200 when the Bearer token is a current session, else 401. The
// current sessions are sessions.txt beside this file, one token a line, read again on each request:
// replacing a line is the account logging in on another device.
// Run from the project's root: java stubs/api/ApiServer.java
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {

    public static void main(String[] args) throws Exception {
        Path dir = Path.of("stubs", "api");
        char[] password = "changeit".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(dir.resolve("keystore.p12").toFile())) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/session/status", exchange -> answer(exchange, dir.resolve("sessions.txt")));
        server.start();
        System.out.println("api: listening on https://127.0.0.1:443/session/status");
    }

    private static void answer(HttpExchange exchange, Path sessions) throws java.io.IOException {
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
        boolean current = token != null && Files.readAllLines(sessions).stream()
                .anyMatch(line -> line.trim().equals(token));
        int code = current ? 200 : 401;
        System.out.println("api: " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + code);
        exchange.sendResponseHeaders(code, -1);
        exchange.close();
    }
}
