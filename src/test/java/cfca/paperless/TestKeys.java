package cfca.paperless;

import java.io.File;
import java.nio.file.Files;

/**
 * Key and trust stores made for one test run with the JDK's keytool, so that nothing binary is
 * committed and nothing expires: a server key for 127.0.0.1, a client key, and for each side a
 * trust store holding the other side's certificate. All stores are PKCS12 under one password.
 */
public final class TestKeys {

    public static final String PASSWORD = "changeit";

    public final String serverKeys;
    public final String serverTrust;
    public final String clientKeys;
    public final String clientTrust;

    private final File dir;

    private TestKeys() throws Exception {
        dir = Files.createTempDirectory("test-keys").toFile();
        // The directory is registered first; deleteOnExit deletes in reverse order, so the files
        // registered later go before it and it is empty when its turn comes.
        dir.deleteOnExit();
        // The SAN entry lets hostname checks pass when a client connects by IP address, which a CN
        // alone does not satisfy.
        serverKeys = keyPair("server", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1");
        clientKeys = keyPair("client", "CN=client");
        // serverTrust holds the client's certificate and clientTrust the server's, so each side
        // accepts only the other.
        serverTrust = trust("client");
        clientTrust = trust("server");
    }

    public static TestKeys make() throws Exception {
        return new TestKeys();
    }

    private String keyPair(String alias, String dname, String... extra) throws Exception {
        String store = path(alias + ".p12");
        // A two-day validity keeps the certificate current for the run without relying on any
        // stored key.
        String[] args = { "-genkeypair", "-alias", alias, "-keyalg", "RSA", "-keysize", "2048", "-validity", "2",
                "-dname", dname, "-keystore", store };
        keytool(concat(args, extra));
        keytool("-exportcert", "-alias", alias, "-keystore", store, "-file", path(alias + ".cer"));
        return store;
    }

    private String trust(String alias) throws Exception {
        String store = path("trusts-" + alias + ".p12");
        keytool("-importcert", "-noprompt", "-alias", alias, "-file", path(alias + ".cer"), "-keystore", store);
        return store;
    }

    private void keytool(String... args) throws Exception {
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        // Store type and password are appended to every command, so all four stores open with
        // PASSWORD.
        String[] common = { "-storetype", "PKCS12", "-storepass", PASSWORD };
        Process process = new ProcessBuilder(concat(concat(new String[] { keytool }, args), common))
                .redirectErrorStream(true).start();
        // The merged output is read to the end before waitFor, so keytool can't stall on a full
        // pipe, and its error text ends up in the exception.
        String output = new String(process.getInputStream().readAllBytes());
        if (process.waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + output);
        }
    }

    private String path(String name) {
        File file = new File(dir, name);
        file.deleteOnExit();
        return file.getPath();
    }

    private static String[] concat(String[] first, String[] second) {
        String[] all = new String[first.length + second.length];
        System.arraycopy(first, 0, all, 0, first.length);
        System.arraycopy(second, 0, all, first.length, second.length);
        return all;
    }
}
