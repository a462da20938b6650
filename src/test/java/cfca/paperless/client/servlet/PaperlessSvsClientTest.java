/*
 * Checks that PaperlessSvsClient sends signing, verifying, amount lookup and network test requests
 * under their own operation names and fields. It also pins down checkParamStr, which returns an
 * empty string when a value passes and a Chinese message when it does not.
 */
package cfca.paperless.client.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Job 25 (signature service) and job 8 for PaperlessSvsClient's own parameter check.
 */
class PaperlessSvsClientTest extends StandInServerTest {

    @Test
    void signsVerifiesAndLooksUpAmounts() throws Exception {
        PaperlessSvsClient client = new PaperlessSvsClient(url);

        Echo signed = Echo.of(client.signMessage("<Sign>数据</Sign>", "op1", "ch1", "biz1"));
        assertEquals("signMessage", signed.operation);
        assertEquals("<Sign>数据</Sign>", signed.decoded("signMessageRequestXml"));
        assertEquals("biz1", signed.get("bizTypeCode"));

        // An empty request XML still arrives, as an empty value.
        assertEquals("", Echo.of(client.verifySignature("", "op1", "ch1", "biz1")).get("verifySignatureRequestXml"));
        assertEquals("SM3", Echo.of(client.getP10Amount("SM2", "SM3", "256", "op1", "ch1")).get("hashAlg"));
        assertEquals("org1", Echo.of(client.getSceneCertAmount("RSA", "2048", "org1", "op1", "ch1"))
                .get("organizationCode"));
        assertEquals("ping", Echo.of(client.checkNetWorkConn("ping")).decoded("testMsg"));
    }

    @Test
    void checksStringParametersByUtf8Bytes() throws Exception {
        // Length is counted in UTF-8 bytes: 签章 is two characters but six bytes, so a maximum of 4
        // fails and a range of exactly 6 passes. An empty value with the flag true is refused, and
        // null with the flag false passes.
        assertEquals("name不能为空", PaperlessSvsClient.checkParamStr("", "name", true, 0, 10));
        assertEquals("name长度不能小于3", PaperlessSvsClient.checkParamStr("ab", "name", false, 3, 10));
        assertEquals("name长度不能大于4", PaperlessSvsClient.checkParamStr("签章", "name", true, 0, 4));
        assertEquals("", PaperlessSvsClient.checkParamStr("签章", "name", true, 6, 6));
        assertEquals("", PaperlessSvsClient.checkParamStr(null, "name", false, 0, 10));
    }
}
