package cfca.paperless.client.servlet;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;

import standin.SigningServer;

/**
 * Runs a test class against the stand-in signing server over plain HTTP, on a free port.
 */
abstract class StandInServerTest {

    static SigningServer server;

    static String url;

    @BeforeAll
    static void startServer() throws Exception {
        server = SigningServer.start(0, null, null, null, null);
        url = server.url();
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }
}
