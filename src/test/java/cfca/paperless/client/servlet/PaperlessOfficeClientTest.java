/*
 * Calls the Word sealing and verifying methods of PaperlessOfficeClient and checks, through Echo,
 * that each request names its operation and carries the document, strategy XML and key material it
 * was given.
 */
package cfca.paperless.client.servlet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Job 24: Word documents through PaperlessOfficeClient; sealing replies come Base64-encoded.
 */
class PaperlessOfficeClientTest extends StandInServerTest {

    private static final byte[] WORD = "a word document".getBytes(StandardCharsets.UTF_8);

    @Test
    void sealsAndVerifiesWordDocuments() throws Exception {
        PaperlessOfficeClient client = new PaperlessOfficeClient(url);

        Echo sealed = Echo.of(client.sealAutoOfficeWord(WORD, "<Seal/>", "op1"));
        assertEquals("sealAutoOfficeWord", sealed.operation);
        assertArrayEquals(WORD, sealed.bytes("wordFile"));
        assertEquals("<Seal/>", sealed.decoded("officeWordSealStrategyXml"));

        byte[] pfx = "pfx".getBytes(StandardCharsets.UTF_8);
        // A null document is sent as an empty wordFile value rather than left out, unlike the null
        // seal image of the manager client. The PFX bytes and password travel beside it.
        Echo function = Echo.of(client.sealOfficeWordFunction(null, pfx, "pfxpw", "<Seal/>", "op1"));
        assertEquals("", function.get("wordFile"));
        assertArrayEquals(pfx, function.bytes("pfx"));
        assertEquals("pfxpw", function.get("pfxPassword"));

        Echo verified = Echo.of(client.verifyOfficeWordSeal(WORD, "<Verify/>", "op1"));
        assertEquals("verifyOfficeWordSeal", verified.operation);
        assertArrayEquals(WORD, verified.bytes("sealedWord"));
        // The CFCA variant is sent under its own operation name.
        assertEquals("verifyCFCAOfficeWordSeal",
                Echo.of(client.verifyCFCAOfficeWordSeal(WORD, "<Verify/>", "op1")).operation);
    }
}
