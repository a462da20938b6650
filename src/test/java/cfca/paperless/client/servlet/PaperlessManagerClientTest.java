/*
 * Drives each seal and template operation of PaperlessManagerClient against the test server that
 * StandInServerTest starts. Each reply is read with Echo and checked for the operation name and
 * the parameters the server received. Byte arrays are compared through bytes, XML text through
 * decoded and plain flags through get, so both binary and text values in a request are covered.
 */
package cfca.paperless.client.servlet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

import cfca.paperless.client.bean.SealCertBean;
import cfca.paperless.client.bean.SealInfoBean;

/**
 * Job 23: seal management through PaperlessManagerClient.
 */
class PaperlessManagerClientTest extends StandInServerTest {

    @Test
    void managesSealsAndTemplates() throws Exception {
        PaperlessManagerClient client = new PaperlessManagerClient(url);
        byte[] image = "seal image".getBytes(StandardCharsets.UTF_8);
        String cert = new SealCertBean("1", "RSA", "2048", "张三", "0", "110101199001011234").toString();
        String info = new SealInfoBean("S1", "pw").toString();

        Echo made = Echo.of(client.autoMakeSeal(image, cert, info, "op1", "false"));
        assertEquals("autoMakeSeal", made.operation);
        assertArrayEquals(image, made.bytes("sealImage"));
        assertEquals(cert, made.decoded("sealCertXml"));
        assertEquals(info, made.decoded("sealInfoXml"));

        // A null image is left out of the request entirely, so get returns null for sealImage. The
        // cert XML in the request is empty even though "0" is passed second.
        Echo updated = Echo.of(client.autoUpdateSeal(null, "0", info, "op1", "false"));
        assertEquals("autoUpdateSeal", updated.operation);
        assertEquals("", updated.decoded("sealCertXml"));
        assertNull(updated.get("sealImage"));

        assertEquals("<New/>", Echo.of(client.autoUpdateSealApplyInfo("<Old/>", "<New/>", "op1"))
                .decoded("newSealApplyInfoXml"));
        Echo template = Echo.of(client.autoUploadTemplateInfo(image, "<Template/>", "1", "op1"));
        assertEquals("autoUploadTemplateInfo", template.operation);
        assertEquals("1", template.get("operationType"));
        assertEquals("<Q/>", Echo.of(client.downloadSeal("<Q/>", "op1", "ch1", "false")).decoded("requestXml"));
        assertEquals("<Log/>", Echo.of(client.uploadSealLog("<Log/>", "op1", "ch1")).decoded("sealLogBeanXml"));
        // The second argument arrives at the server as revokeFlag.
        assertEquals("1", Echo.of(client.deleteSeal(info, "1", "op1", "false")).get("revokeFlag"));
        // customerType is not passed in, yet the request carries 2 for it.
        assertEquals("2", Echo.of(client.autoMakeSealImage("<Image/>", "op1")).get("customerType"));
    }
}
