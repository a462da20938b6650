package cfca.paperless.util.http;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import cfca.paperless.util.StringUtil;

/**
 * HTTPS transport: the same POST as HttpClientUtil over an SSLContext built from the caller's
 * key store (client certificate) and trust store.
 */
public class HttpsClient {

    private SSLContext sslContext;

    /**
     * Builds the SSLContext. Without a key store path no client certificate is offered; without
     * a trust store path the JDK's default trust applies.
     */
    public void initSSLContext(String keyStorePath, String keyStorePassword, String trustStorePath,
            String trustStorePassword) throws Exception {
        KeyManager[] keyManagers = null;
        if (StringUtil.isNotEmpty(keyStorePath)) {
            KeyManagerFactory keyManagerFactory = KeyManagerFactory
                    .getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(loadKeyStore(keyStorePath, keyStorePassword), toChars(keyStorePassword));
            keyManagers = keyManagerFactory.getKeyManagers();
        }
        TrustManager[] trustManagers = null;
        if (StringUtil.isNotEmpty(trustStorePath)) {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(loadKeyStore(trustStorePath, trustStorePassword));
            trustManagers = trustManagerFactory.getTrustManagers();
        }
        sslContext = SSLContext.getInstance("TLS");
        sslContext.init(keyManagers, trustManagers, null);
    }

    /**
     * @return the reply read as UTF-8 text
     */
    public String reqAndRes(String urlString, String parameterString, int connectTimeout, int readTimeout)
            throws Exception {
        return new String(reqAndResWithByte(urlString, parameterString, connectTimeout, readTimeout),
                StandardCharsets.UTF_8);
    }

    /**
     * @return the reply as bytes
     */
    public byte[] reqAndResWithByte(String urlString, String parameterString, int connectTimeout, int readTimeout)
            throws Exception {
        HttpsURLConnection connection = (HttpsURLConnection) new URL(urlString).openConnection();
        connection.setSSLSocketFactory(sslContext.getSocketFactory());
        return HttpClientUtil.post(connection, parameterString, connectTimeout, readTimeout);
    }

    private static KeyStore loadKeyStore(String path, String password) throws Exception {
        // The JDK's default type (PKCS12) reads JKS stores too.
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        try (InputStream in = new FileInputStream(path)) {
            keyStore.load(in, toChars(password));
        }
        return keyStore;
    }

    private static char[] toChars(String password) {
        return password == null ? null : password.toCharArray();
    }
}
