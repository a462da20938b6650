/*
 * Posts form data with Apache HttpClient in two ways: a parameter string sent unchanged, or a
 * string split into name/value pairs and re-encoded. Both feed one private post, which applies the
 * connect and socket timeouts and builds a new client for each call. It throws on any status
 * outside 200–299 and otherwise returns the raw reply body.
 */
package cfca.paperless.util.http;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The "httpClient way" transport, on Apache HttpClient.
 */
public class HttpClientWayUtil {

    /**
     * Posts the parameter string as it is, as a UTF-8 form body.
     *
     * @return the reply read as UTF-8 text
     */
    public static String reqAndResWithHttpClientWay(String urlString, String parameterString, int connectTimeout,
            int readTimeout) throws Exception {
        // Nothing is escaped here, so any percent-encoding of names and values must already be in
        // the string; only the charset is declared.
        StringEntity entity = new StringEntity(parameterString,
                ContentType.create("application/x-www-form-urlencoded", StandardCharsets.UTF_8));
        return new String(post(urlString, entity, connectTimeout, readTimeout), StandardCharsets.UTF_8);
    }

    /**
     * Splits the parameter string into pairs on '&' and the first '=' and posts them URL-encoded.
     *
     * @return the reply as bytes
     */
    public static byte[] reqAndResUrlEncoded(String urlString, String parameterString, int connectTimeout,
            int readTimeout) throws Exception {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        // Empty pieces, as from "a=1&&b=2" or a trailing '&', are skipped.
        for (String pair : parameterString.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int equals = pair.indexOf('=');
            // A piece with no '=' becomes a name with an empty value, so "flag" is sent as
            // "flag=".
            if (equals < 0) {
                pairs.add(new BasicNameValuePair(pair, ""));
            } else {
                // Only the first '=' splits, so "x=a=b" gives name "x" and value "a=b";
                // UrlEncodedFormEntity then percent-encodes both parts in UTF-8.
                pairs.add(new BasicNameValuePair(pair.substring(0, equals), pair.substring(equals + 1)));
            }
        }
        return post(urlString, new UrlEncodedFormEntity(pairs, StandardCharsets.UTF_8), connectTimeout, readTimeout);
    }

    private static byte[] post(String urlString, HttpEntity entity, int connectTimeout, int readTimeout)
            throws Exception {
        RequestConfig config = RequestConfig.custom().setConnectTimeout(connectTimeout)
                .setSocketTimeout(readTimeout).build();
        HttpPost post = new HttpPost(urlString);
        post.setConfig(config);
        post.setEntity(entity);
        // try-with-resources closes the client only after the body has been copied into bytes, so
        // the returned array stays usable.
        try (CloseableHttpClient client = HttpClients.createDefault()) {
            HttpResponse response = client.execute(post);
            int status = response.getStatusLine().getStatusCode();
            // A non-2xx reply throws before its body is read, so the exception carries only the
            // status and URL.
            if (status < 200 || status > 299) {
                throw new Exception("HTTP status " + status + " from " + urlString);
            }
            return EntityUtils.toByteArray(response.getEntity());
        }
    }
}
