/*
 * Stand-in for the document-signing server, which is not rebuilt here: it signs, seals and
 * converts nothing. Every request is answered with an XML echo of what it carried, so that the
 * clients can be run end to end and what they sent can be checked.
 *
 * Start: java standin.SigningServer PORT [KEYSTORE PASSWORD [TRUSTSTORE PASSWORD]]
 * With a key store it serves HTTPS; with a trust store too it asks for and checks the client's
 * certificate. It listens on 127.0.0.1 only.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsParameters;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.TrustManagerFactory;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Set;

public class SigningServer {

    /** Operations whose clients Base64-decode the reply. */
    private static final Set<String> BASE64_REPLIES = Set.of("signWebSeal", "sealAutoOfficeWord",
            "sealOfficeWordFunction");

    private final HttpServer server;

    private SigningServer(HttpServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        SigningServer server = start(port, arg(args, 1), arg(args, 2), arg(args, 3), arg(args, 4));
        System.out.println("stand-in signing server on " + server.url());
    }

    /**
     * Starts on the port (0 takes a free one). keyStore null serves HTTP; trustStore null asks
     * for no client certificate.
     */
    public static SigningServer start(int port, String keyStore, String keyStorePassword, String trustStore,
            String trustStorePassword) throws Exception {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
        HttpServer server;
        if (keyStore == null) {
            server = HttpServer.create(address, 0);
        } else {
            HttpsServer https = HttpsServer.create(address, 0);
            SSLContext context = sslContext(keyStore, keyStorePassword, trustStore, trustStorePassword);
            boolean needClientAuth = trustStore != null;
            https.setHttpsConfigurator(new HttpsConfigurator(context) {
                @Override
                public void configure(HttpsParameters params) {
                    SSLParameters sslParameters = context.getDefaultSSLParameters();
                    sslParameters.setNeedClientAuth(needClientAuth);
                    params.setSSLParameters(sslParameters);
                }
            });
            server = https;
        }
        server.createContext("/", SigningServer::handle);
        server.start();
        return new SigningServer(server);
    }

    public String url() {
        String scheme = server instanceof HttpsServer ? "https" : "http";
        return scheme + "://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private static void handle(HttpExchange exchange) throws java.io.IOException {
        List<String[]> pairs = new ArrayList<>();
        addPairs(pairs, exchange.getRequestURI().getRawQuery());
        try (InputStream body = exchange.getRequestBody()) {
            addPairs(pairs, new String(body.readAllBytes(), StandardCharsets.UTF_8));
        }
        if (pairs.isEmpty()) {
            reply(exchange, 400, "no parameters in the request\n".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String operation = value(pairs, "functionType");
        if (operation == null) {
            operation = value(pairs, "type");
        }
        StringBuilder echo = new StringBuilder("<Response><Operation>").append(escape(operation))
                .append("</Operation>");
        for (String[] pair : pairs) {
            echo.append("<Param name=\"").append(escape(pair[0])).append("\">").append(escape(pair[1]))
                    .append("</Param>");
        }
        byte[] document = echo.append("</Response>").toString().getBytes(StandardCharsets.UTF_8);
        boolean base64 = operation != null && BASE64_REPLIES.contains(operation);
        reply(exchange, 200, base64 ? Base64.getEncoder().encode(document) : document);
    }

    /** Pairs split on '&' and the first '='; percent-escapes are decoded, a '+' stays a '+'. */
    private static void addPairs(List<String[]> pairs, String text) {
        if (text == null) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            String name = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            pairs.add(new String[] { decode(name), decode(value) });
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    private static String value(List<String[]> pairs, String name) {
        for (String[] pair : pairs) {
            if (pair[0].equals(name)) {
                return pair[1];
            }
        }
        return null;
    }

    private static String escape(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws java.io.IOException {
        exchange.getResponseHeaders().set("Content-Type",
                status == 200 ? "text/xml;charset=UTF-8" : "text/plain;charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static SSLContext sslContext(String keyStore, String keyStorePassword, String trustStore,
            String trustStorePassword) throws Exception {
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(load(keyStore, keyStorePassword), keyStorePassword.toCharArray());
        TrustManagerFactory trustManagers = null;
        if (trustStore != null) {
            trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagers.init(load(trustStore, trustStorePassword));
        }
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keyManagers.getKeyManagers(), trustManagers == null ? null : trustManagers.getTrustManagers(),
                null);
        return context;
    }

    private static KeyStore load(String path, String password) throws Exception {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(path)) {
            store.load(in, password.toCharArray());
        }
        return store;
    }

    private static String arg(String[] args, int index) {
        return args.length > index ? args[index] : null;
    }
}
