package cfca.paperless.util.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP transport: POSTs the parameter string as a UTF-8 form body and reads the reply.
 */
public class HttpClientUtil {

    public static final String CONTENT_TYPE = "application/x-www-form-urlencoded;charset=UTF-8";

    private static final int DEFAULT_CONNECT_TIMEOUT = 10 * 1000;

    private static final int DEFAULT_READ_TIMEOUT = 30 * 1000;

    /**
     * Same as the four-argument form with a 10 s connect and a 30 s read timeout.
     */
    public static String reqAndRes(String urlString, String parameterString) throws Exception {
        return reqAndRes(urlString, parameterString, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);
    }

    /**
     * @return the reply read as UTF-8 text
     */
    public static String reqAndRes(String urlString, String parameterString, int connectTimeout, int readTimeout)
            throws Exception {
        return new String(reqAndRes2(urlString, parameterString, connectTimeout, readTimeout), StandardCharsets.UTF_8);
    }

    /**
     * @return the reply as bytes
     */
    public static byte[] reqAndRes2(String urlString, String parameterString, int connectTimeout, int readTimeout)
            throws Exception {
        return post((HttpURLConnection) new URL(urlString).openConnection(), parameterString, connectTimeout,
                readTimeout);
    }

    /**
     * Sends the parameter string on an opened connection and returns the reply body.
     *
     * @throws Exception when the reply status is not 2xx
     */
    static byte[] post(HttpURLConnection connection, String parameterString, int connectTimeout, int readTimeout)
            throws Exception {
        try {
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", CONTENT_TYPE);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(parameterString.getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status < 200 || status > 299) {
                throw new Exception("HTTP status " + status + " from " + connection.getURL());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                in.transferTo(reply);
                return reply.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
