/*
 * Sends PaperlessUaClient's identity lookup and certificate check, and confirms that each request
 * carries its system number, serial number, issuer DN and status flag.
 */
package cfca.paperless.client.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Job 26: the identity service through PaperlessUaClient.
 */
class PaperlessUaClientTest extends StandInServerTest {

    @Test
    void getsIdentityAndValidatesCertificates() throws Exception {
        PaperlessUaClient client = new PaperlessUaClient(url);

        // The issuer DN holds Chinese text and '=', and is compared through decoded, so it must
        // survive the request encoding.
        Echo id = Echo.of(client.getIdInfo("sys1", "0A1B", "CN=测试CA", "true", "op1", "ch1"));
        assertEquals("getIdInfo", id.operation);
        assertEquals("sys1", id.get("systemNo"));
        assertEquals("CN=测试CA", id.decoded("issuerDn"));
        assertEquals("true", id.get("queryCertStatus"));

        Echo valid = Echo.of(client.validateCertInfo("0A1B", "CN=测试CA", "op1", "ch1"));
        assertEquals("validateCertInfo", valid.operation);
        assertEquals("0A1B", valid.get("serialNo"));
        assertEquals("CN=测试CA", valid.decoded("issuerDn"));
    }
}
