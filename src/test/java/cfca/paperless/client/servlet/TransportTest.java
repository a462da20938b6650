/*
 * Exercises the transports of every client against two signing servers: plain HTTP, and HTTPS that
 * takes a client certificate. It covers the SSL path set up by initSSLContext, the path chosen by
 * setHttpClientWay and the default HTTP path. It also checks the errors: a missing SSL context, a
 * 400 status, and that queryProofFile leaves the base URL as it was, both after a failure and
 * while another call overlaps it on a raw JDK HttpServer.
 */
package cfca.paperless.client.servlet;

import static cfca.paperless.TestKeys.PASSWORD;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import com.sun.net.httpserver.HttpServer;

import cfca.paperless.TestKeys;
import standin.SigningServer;

/**
 * Job 29: the transports of every client that has them (plain HTTP is used by the other
 * tests), and the errors they raise.
 */
class TransportTest {

    /** Its Base64 text holds '+', '/' and '=', which the form encoding must carry unchanged. */
    private static final byte[] PDF = { (byte) 0xfb, (byte) 0xef, (byte) 0xff, 0x01 };

    /**
     * Key and trust stores for both sides, made once and all opened with PASSWORD.
     */
    private static TestKeys keys;

    private static SigningServer http;

    private static SigningServer https;

    /**
     * Port 0 lets each server take a free port. Only the HTTPS server gets the server key store
     * and the server trust store.
     */
    @BeforeAll
    static void startServers() throws Exception {
        keys = TestKeys.make();
        http = SigningServer.start(0, null, null, null, null);
        https = SigningServer.start(0, keys.serverKeys, PASSWORD, keys.serverTrust, PASSWORD);
    }

    @AfterAll
    static void stopServers() {
        http.stop();
        https.stop();
    }

    @Test
    void everyClientGoesOverHttpsWithItsClientCertificate() throws Exception {
        PaperlessClient client = new PaperlessClient(https.url());
        // initSSLContext must run before any HTTPS call; without it the call fails with
        // httpsClient is null, as the refusal test below shows.
        client.initSSLContext(keys.clientKeys, PASSWORD, keys.clientTrust, PASSWORD);
        assertEquals("ping", Echo.of(client.checkNetWorkConn("ping")).decoded("testMsg"));
        assertArrayEquals(PDF, Echo.of(client.revokePdfSeal(PDF, 1, "op1")).bytes("pdf"));

        PaperlessManagerClient manager = new PaperlessManagerClient(https.url());
        manager.initSSLContext(keys.clientKeys, PASSWORD, keys.clientTrust, PASSWORD);
        assertEquals("deleteSeal", Echo.of(manager.deleteSeal("<Seal/>", "1", "op1", "false")).operation);

        PaperlessSvsClient svs = new PaperlessSvsClient(https.url());
        svs.initSSLContext(keys.clientKeys, PASSWORD, keys.clientTrust, PASSWORD);
        assertEquals("signMessage", Echo.of(svs.signMessage("<Sign/>", "op1", "ch1", "biz1")).operation);
        // reqAndResWithByte takes a form body that is already built, and the reply names the
        // functionType given in it.
        assertEquals("heartBeat", Echo.of(svs.reqAndResWithByte("functionType=heartBeat")).operation);

        PaperlessUaClient ua = new PaperlessUaClient(https.url());
        ua.initSSLContext(keys.clientKeys, PASSWORD, keys.clientTrust, PASSWORD);
        assertEquals("getIdInfo", Echo.of(ua.getIdInfo("0A1B", "CN=CA", "true", "op1", "ch1")).operation);

        PaperlessUniteClient unite = new PaperlessUniteClient(https.url());
        unite.initSSLContext(keys.clientKeys, PASSWORD, keys.clientTrust, PASSWORD);
        unite.addTransformPdfToImageParams("1");
        assertArrayEquals(PDF, Echo.of(unite.uniteReqAndRes(PDF, "op1", "ch1")).bytes("pdf"));
    }

    @Test
    void theHttpClientWayCarriesTextAndByteCalls() throws Exception {
        PaperlessClient client = new PaperlessClient(http.url());
        // Switches this client to its other HTTP transport; both text and byte replies are then
        // checked on it.
        client.setHttpClientWay(true);
        assertEquals("<Q/>", Echo.of(client.getSealApplyInfo("<Q/>", "op1")).decoded("requestXml"));
        assertArrayEquals(PDF, Echo.of(client.revokePdfSeal(PDF, 1, "op1")).bytes("pdf"));

        PaperlessSvsClient svs = new PaperlessSvsClient(http.url());
        svs.setHttpClientWay(true);
        assertEquals("ping", Echo.of(svs.checkNetWorkConn("ping")).decoded("testMsg"));
        // The Base64 body is built by hand here, and the pdf bytes in the reply must still equal
        // PDF.
        assertArrayEquals(PDF, Echo.of(svs.reqAndResWithByte("functionType=x&pdf=" + Base64.getEncoder().encodeToString(PDF))).bytes("pdf"));

        PaperlessUaClient ua = new PaperlessUaClient(http.url());
        ua.setHttpClientWay(true);
        assertEquals("CN=CA", Echo.of(ua.validateCertInfo("0A1B", "CN=CA", "op1", "ch1")).decoded("issuerDn"));
    }

    /**
     * Every client, with both text and byte calls, must raise exactly httpsClient is null for an
     * HTTPS URL that has no SSL context.
     */
    @Test
    void anHttpsUrlIsRefusedBeforeInitSSLContext() throws Exception {
        String url = https.url();
        assertRefused(() -> new PaperlessClient(url).heartBeat("op1"));
        assertRefused(() -> new PaperlessClient(url).revokePdfSeal(PDF, 1, "op1"));
        assertRefused(() -> new PaperlessManagerClient(url).autoMakeSealImage("<Image/>", "op1"));
        assertRefused(() -> new PaperlessSvsClient(url).checkNetWorkConn("ping"));
        assertRefused(() -> new PaperlessSvsClient(url).reqAndResWithByte("functionType=heartBeat"));
        assertRefused(() -> new PaperlessUaClient(url).getIdInfo("0A1B", "CN=CA", "true", "op1", "ch1"));
        PaperlessUniteClient unite = new PaperlessUniteClient(url);
        // An operation is queued so that the unite call reaches the transport check rather than
        // failing on an empty queue.
        unite.addTransformPdfToImageParams("1");
        assertRefused(() -> unite.uniteReqAndRes("op1", "ch1"));
    }

    /**
     * An empty request body is answered with status 400, and each transport must surface that
     * status in its exception message.
     */
    @Test
    void anErrorStatusIsRaisedOnEveryTransport() throws Exception {
        PaperlessClient plain = new PaperlessClient(http.url());
        assertStatus400(() -> plain.reqAndRes(""));

        PaperlessClient httpClientWay = new PaperlessClient(http.url());
        httpClientWay.setHttpClientWay(true);
        assertStatus400(() -> httpClientWay.reqAndRes(""));
        assertStatus400(() -> httpClientWay.reqAndResWithByte(""));

        PaperlessClient secure = new PaperlessClient(https.url());
        secure.initSSLContext(keys.clientKeys, PASSWORD, keys.clientTrust, PASSWORD);
        assertStatus400(() -> secure.reqAndResWithByte(""));
    }

    /**
     * The first call fails on the missing SSL context. The second then carries only bizSerialNo
     * with the new value, so nothing from the failed call stayed in the URL.
     */
    @Test
    void queryProofFilePutsTheBaseUrlBackAfterAFailedCall() throws Exception {
        PaperlessClient client = new PaperlessClient(https.url());
        assertRefused(() -> client.queryProofFile("FIRST"));

        client.initSSLContext(keys.clientKeys, PASSWORD, keys.clientTrust, PASSWORD);
        Echo echo = Echo.of(client.queryProofFile("SECOND"));
        assertEquals(Arrays.asList("bizSerialNo"), echo.names);
        assertEquals("SECOND", echo.get("bizSerialNo"));
    }

    @Test
    void aCallMadeWhileQueryProofFileRunsGoesToTheBaseUrl() throws Exception {
        CountDownLatch proofArrived = new CountDownLatch(1);
        CountDownLatch otherDone = new CountDownLatch(1);
        List<String> otherQueries = new ArrayList<>();
        // A raw JDK server on a free port, so the test controls when each reply goes out.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the held proof request and heartBeat be served at once. With a single
        // handler thread, heartBeat would wait behind the held request until the 10 second await
        // ran out.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            // The proof request has an empty body; it is held until the other call has been served.
            if (exchange.getRequestBody().readAllBytes().length == 0) {
                proofArrived.countDown();
                try {
                    otherDone.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            } else {
                // Records the query string of every call other than the proof request.
                otherQueries.add(exchange.getRequestURI().getRawQuery());
            }
            // Status 200 with length -1 sends no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            PaperlessClient client = new PaperlessClient("http://127.0.0.1:" + server.getAddress().getPort() + "/");
            // queryProofFile runs on another thread so that this thread can call heartBeat while
            // the proof request is held.
            CompletableFuture<byte[]> proof = CompletableFuture.supplyAsync(() -> {
                try {
                    return client.queryProofFile("BIZ-1");
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            });
            // Waits until the proof request has reached the server, so the heartBeat below truly
            // overlaps it.
            assertTrue(proofArrived.await(10, TimeUnit.SECONDS));
            client.heartBeat("op1");
            otherDone.countDown();
            proof.get(10, TimeUnit.SECONDS);
            // Exactly one other call arrived and its URL had no query, so nothing queryProofFile
            // set leaked into heartBeat.
            assertEquals(Arrays.asList((String) null), otherQueries);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Demands this exact message, which every client gives for an HTTPS URL without
     * initSSLContext.
     */
    private static void assertRefused(Executable call) {
        assertEquals("httpsClient is null", assertThrows(Exception.class, call).getMessage());
    }

    /**
     * Only checks that 400 appears somewhere in the message, whatever else the transport adds.
     */
    private static void assertStatus400(Executable call) {
        assertTrue(assertThrows(Exception.class, call).getMessage().contains("400"));
    }
}
