/*
 * Checks that WebSealClient's signing and verifying requests carry their Base64 sources, strategy
 * XML and operator code intact.
 */
package cfca.paperless.client.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Job 28: web seals through WebSealClient; the signing reply comes Base64-encoded.
 */
class WebSealClientTest extends StandInServerTest {

    @Test
    void signsAndVerifiesWebSeals() throws Exception {
        WebSealClient client = new WebSealClient(url);
        String strategy = "<Seal><Name>印章+1</Name></Seal>";

        // The '+' and Chinese text in the strategy XML, and the '&' in the operator code, must
        // come back whole, which fails if form values are not encoded.
        Echo signed = Echo.of(client.signWebSeal("c291cmNl", strategy, "op&1"));
        assertEquals("signWebSeal", signed.operation);
        assertEquals("op&1", signed.get("operatorCode"));
        assertEquals("c291cmNl", signed.get("sourceBase64"));
        assertEquals(strategy, signed.decoded("sealStrategyXml"));

        // The '=' padding in the sealed source must also arrive unchanged.
        Echo verified = Echo.of(client.verifyWebSeal("d2Vic2VhbA==", "c291cmNl", "<Verify/>", "op&1"));
        assertEquals("verifyWebSeal", verified.operation);
        assertEquals("op&1", verified.get("operatorCode"));
        assertEquals("d2Vic2VhbA==", verified.get("webSealSource"));
        assertEquals("<Verify/>", verified.decoded("verifyStrategyXml"));
    }
}
