/*
 * Calls each PaperlessClient operation against the server set up by the parent class at url, and
 * reads the reply with Echo. Each test checks the operation name and the parameters that arrived.
 * The checks pin down the wire format: which values go raw, which go Base64-encoded, what the
 * client fills in by default, and when it generates sequence numbers. The last test calls the
 * static checkParamStr directly and shows that it measures lengths in UTF-8 bytes.
 */
package cfca.paperless.client.servlet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import cfca.paperless.client.bean.CertInfo;
import cfca.paperless.client.bean.ChannelBean;
import cfca.paperless.client.bean.FieldBean;
import cfca.paperless.client.bean.PdfBean;
import cfca.paperless.client.bean.SealUserInfo;
import cfca.paperless.client.bean.SignAppearance;
import cfca.paperless.client.bean.SignLocation;
import cfca.paperless.client.bean.UserInfo;
import cfca.paperless.client.util.StrategyUtil;

/**
 * Jobs 9 to 22: each PaperlessClient operation as a caller uses it, checked on what the stand-in
 * server received; and job 8 for PaperlessClient's own parameter check.
 */
class PaperlessClientTest extends StandInServerTest {

    /**
     * These bytes only begin like a PDF; the client passes them through unparsed, and the tests
     * compare them byte for byte.
     */
    private static final byte[] PDF = "%PDF-1.4 a small document".getBytes(StandardCharsets.UTF_8);

    private PaperlessClient client;

    /**
     * Each test gets its own client on the parent class's url.
     */
    @BeforeEach
    void newClient() {
        client = new PaperlessClient(url);
    }

    @Test
    void synthesizesFromTemplateAndBusinessPdf() throws Exception {
        FieldBean field = new FieldBean();
        field.setFieldId("name");
        field.setFieldValue("张三");
        // FieldBean's toString serves as its XML; wrapped in a List element, it must come back
        // unchanged after Base64 decoding of fieldBeanListXml.
        String fieldXml = "<List>" + field + "</List>";

        Echo template = Echo.of(client.synthesizeAutoTemplate("T01", fieldXml, null, "", "op1", "ch1"));
        assertEquals("synthesizeAutoTemplate", template.operation);
        assertEquals("T01", template.get("templateCode"));
        assertEquals(fieldXml, template.decoded("fieldBeanListXml"));
        // The null and empty arguments leave textBeanListXml as an empty string on the wire.
        assertEquals("", template.get("textBeanListXml"));
        assertEquals("op1", template.get("operatorCode"));

        Echo business = Echo.of(client.synthesizeAutoBusinessPdfWithPdfId("sys1", PDF, "saved1", fieldXml, "", "",
                "op1", "ch1"));
        assertEquals("synthesizeAutoBusinessPdfWithPdfId", business.operation);
        assertEquals("sys1", business.get("systemNo"));
        // pdf travels Base64-encoded, and bytes() must restore exactly the input.
        assertArrayEquals(PDF, business.bytes("pdf"));

        Echo path = Echo.of(client.synthesizeTemplateWithPath("", "T01", "/out/a.pdf", "", "", "", "op1", "ch1"));
        assertEquals("/out/a.pdf", path.decoded("outputFilePath"));
        // systemNo was passed empty, so the client made up a 32-character value itself.
        assertEquals(32, path.get("systemNo").length());

        Echo multi = Echo.of(client.synthesizeAutoMultiPdf(PDF, "<Multi/>", "op1", "ch1"));
        assertEquals("synthesizeAutoMultiPdf", multi.operation);
        // multiData is compared without decoding: unlike the XML strategies, it goes out exactly
        // as given, while pdf is still Base64.
        assertEquals("<Multi/>", multi.get("multiData"));
        assertArrayEquals(PDF, multi.bytes("pdf"));
    }

    @Test
    void joinsPdfsOnTheServer() throws Exception {
        Echo echo = Echo.of(client.autoConcatPdfList("<PdfList/>", "/out/all.pdf", "op1", "ch1"));
        assertEquals("autoConcatPdfList", echo.operation);
        assertEquals("<PdfList/>", echo.get("pdfListXml"));
        assertEquals("/out/all.pdf", echo.decoded("outputFilePath"));
        // returnPdfOrNot isn't an argument of this call; the client always sends "true" for it.
        assertEquals("true", echo.get("returnPdfOrNot"));

        assertEquals("autoConcatPdfListWithPdfId",
                Echo.of(client.autoConcatPdfListWithPdfId("sys1", "<PdfList/>", "saved1", "op1", "ch1")).operation);
    }

    @Test
    void downloadsStrokeAndPageImages() throws Exception {
        Echo stroke = Echo.of(client.downloadOneStorkeImage("img1", "/tmp/s.png", "org1"));
        assertEquals("downloadOneStorkeImage", stroke.operation);
        // Only the image id and organization code are checked; the local path argument isn't
        // asserted on the wire.
        assertEquals("img1", stroke.get("imageId"));
        assertEquals("org1", stroke.get("organizationCode"));
        assertEquals("downloadOnePageImage", Echo.of(client.downloadOnePageImage("img1", "/tmp/p.png", "org1")).operation);
    }

    @Test
    void sealsCrossSealsAndWatermarks() throws Exception {
        SealUserInfo user = new SealUserInfo("张三", "北京", "合同");
        // Coordinate placement: page 1, lower-left corner at x 100 and y 200.
        String strategy = StrategyUtil.createSealStrategyXml("S1", "pw", user, new SignLocation("1", "100", "200"));

        Echo seal = Echo.of(client.sealAutoPdf(PDF, strategy, "op1", "ch1"));
        assertEquals("sealAutoPdf", seal.operation);
        assertArrayEquals(PDF, seal.bytes("pdf"));
        // The decoded strategy must equal the original string, including its non-ASCII user
        // fields, so the encoding is UTF-8 end to end.
        assertEquals(strategy, seal.decoded("sealStrategyXml"));
        // timestampChannel isn't an argument here; the client sends "0".
        assertEquals("0", seal.get("timestampChannel"));

        Echo path = Echo.of(client.sealAutoPdfWithPath("sys1", "pdf-id-1", "/out/s.pdf", strategy, "op1", "ch1"));
        // The path variant sends the pdf identifier Base64-encoded as pdfString instead of PDF
        // bytes.
        assertEquals("pdf-id-1", path.decoded("pdfString"));

        // SignLocation(1, 3) is the cross-seal form over pages 1 to 3, with no placement type.
        String cross = StrategyUtil.createCrossSealStrategyXml("S1", "pw", user, new SignLocation(1, 3), "1");
        Echo crossEcho = Echo.of(client.sealAutoCrossPdf(PDF, cross, "op1", "ch1", "false"));
        assertEquals("sealAutoCrossPdf", crossEcho.operation);
        assertEquals(cross, crossEcho.decoded("crossSealStrategyXml"));

        Echo mark = Echo.of(client.addWaterMarkToPdf(PDF, "<WaterMark/>", "op1", "ch1"));
        assertEquals("addWaterMarkToPdf", mark.operation);
        assertEquals("<WaterMark/>", mark.decoded("waterMarkStrategyXml"));
    }

    @Test
    void compoundsSignaturesAndSeals() throws Exception {
        // A default PdfBean and a ChannelBean for "ch1" are serialized with toString.
        String pdfBean = new PdfBean().toString();
        String channel = new ChannelBean("ch1").toString();

        Echo signature = Echo.of(client.compoundSignatureAutoPdf(pdfBean, "<M/>", "<Strategy/>", "op1", channel));
        assertEquals("compoundSignatureAutoPdf", signature.operation);
        // pdfBeanXml is sent raw, while channelBeanXml and the strategy go Base64-encoded.
        assertEquals(pdfBean, signature.get("pdfBeanXml"));
        assertEquals("<Strategy/>", signature.decoded("compoundSealStrategyXml"));
        assertEquals(channel, signature.decoded("channelBeanXml"));
        // sceneCertChannel isn't passed; the client defaults it to "0".
        assertEquals("0", signature.get("sceneCertChannel"));

        assertEquals("compoundSealAutoPdf",
                Echo.of(client.compoundSealAutoPdf(pdfBean, "<M/>", "<S/>", "op1", channel, "false")).operation);
        assertEquals("compoundSealAutoPdfNew", Echo.of(client.compoundSealAutoPdfNew("", pdfBean, "<M/>", "<S/>",
                "op1", channel, "0", "0", "false")).operation);
        assertEquals("compoundSealAutoPdfWithoutInterrupt", Echo.of(client.compoundSealAutoPdfWithoutInterrupt(
                pdfBean, "<M/>", "<S/>", "op1", channel, "false")).operation);
        assertEquals("compoundSealAutoPdfList",
                Echo.of(client.compoundSealAutoPdfList("<L/>", "<M/>", "<S/>", "op1", channel, "false")).operation);
        Echo detached = Echo.of(client.compoundSealAutoPdfListDetached("<L/>", "<M/>", "<S/>", "op1", channel, "false"));
        assertEquals("compoundSealAutoPdfListDetached", detached.operation);
        // In the list variant, pdfBeanListXml also goes raw.
        assertEquals("<L/>", detached.get("pdfBeanListXml"));
    }

    @Test
    void verifiesSealsAndSignaturesByBytesOrPath() throws Exception {
        Echo bytes = Echo.of(client.verifyPdfSeal(PDF, "<Verify/>", "op1", "ch1"));
        assertEquals("verifyPdfSeal", bytes.operation);
        assertArrayEquals(PDF, bytes.bytes("pdf"));
        // The byte overload sends the file as pdf and leaves inputFilePath empty.
        assertEquals("", bytes.get("inputFilePath"));

        // The String overload treats its first argument as a path: pdf arrives empty and the path
        // arrives Base64-encoded.
        Echo path = Echo.of(client.verifyPdfSeal("/in/a.pdf", "<Verify/>", "op1", "ch1"));
        assertEquals("", path.get("pdf"));
        assertEquals("/in/a.pdf", path.decoded("inputFilePath"));

        Echo signature = Echo.of(client.verifyPdfSignature("sys1", PDF, "<Verify/>", "op1", "ch1"));
        assertEquals("verifyPdfSignature", signature.operation);
        // Here the first argument travels as sequence and the operator code as organizationCode.
        assertEquals("sys1", signature.get("sequence"));
        assertEquals("op1", signature.get("organizationCode"));
        assertEquals("<Verify/>", signature.decoded("verifyStrategyXml"));

        Echo byId = Echo.of(client.verifyPdfSignatureWithPdfId("sys1", "pdf-id-1", "<Verify/>", "op1", "ch1"));
        assertEquals("pdf-id-1", byId.decoded("pdfString"));
    }

    @Test
    void revokesSeals() throws Exception {
        Echo echo = Echo.of(client.revokePdfSeal(PDF, 2, "op1"));
        assertEquals("revokePdfSeal", echo.operation);
        // The int count 2 is sent as the text "2".
        assertEquals("2", echo.get("count"));
        assertArrayEquals(PDF, echo.bytes("pdf"));
    }

    @Test
    void convertsFilesImagesAndPages() throws Exception {
        byte[] doc = "a word file".getBytes(StandardCharsets.UTF_8);
        Echo toPdf = Echo.of(client.transformToPdf(doc, "doc", "op1", "ch1"));
        assertEquals("transformToPdf", toPdf.operation);
        // The source document goes as Base64 bytes in source, and its type goes raw in fileType.
        assertArrayEquals(doc, toPdf.bytes("source"));
        assertEquals("doc", toPdf.get("fileType"));

        assertEquals("<Images/>", Echo.of(client.transformImageToPdf("<Images/>", "op1", "ch1")).get("imageListXml"));

        Echo toImage = Echo.of(client.transformPdfToImage(PDF, "3", "op1", "ch1"));
        assertEquals("transformPdfToImage", toImage.operation);
        // The page number is sent raw as the string "3".
        assertEquals("3", toImage.get("pageNo"));
    }

    @Test
    void looksUpServerData() throws Exception {
        // Among these lookups, short codes such as flag, sealCode, hashAlg and keyAlg go raw,
        // while the request and query XML go Base64-encoded.
        assertEquals("1", Echo.of(client.getTimestampURL("1", "op1")).get("flag"));
        assertEquals("S1", Echo.of(client.getSealInfo("S1", "op1")).get("sealCode"));
        assertEquals("<Q/>", Echo.of(client.getSealApplyInfo("<Q/>", "op1")).decoded("requestXml"));
        assertEquals("<Q/>", Echo.of(client.getSealInfoList("<Q/>", "op1")).decoded("requestXml"));
        assertEquals("<Q/>", Echo.of(client.queryProofInfoList("<Q/>", "op1")).decoded("queryXml"));
        assertEquals("SHA256", Echo.of(client.getTemplate("T01", "SHA256", "op1")).get("hashAlg"));
        assertEquals("<Q/>", Echo.of(client.getTemplateInfoList("<Q/>", "op1")).decoded("requestXml"));
        assertEquals("B1", Echo.of(client.getTemplateInfoListByBizType("B1", "op1")).get("bizTypeCode"));
        assertEquals("getBizTypeList", Echo.of(client.getBizTypeList("op1")).operation);
        assertEquals("<Q/>", Echo.of(client.getAdvertisement("<Q/>", "op1")).decoded("requestXml"));
        assertEquals("getAdvertisementInfoList", Echo.of(client.getAdvertisementInfoList("<Q/>", "op1")).operation);
        assertEquals("SM2", Echo.of(client.getP10Amount("SM2", "SM3", "256", "op1", "ch1")).get("keyAlg"));
        assertEquals("org1", Echo.of(client.getSceneCertAmount("RSA", "2048", "org1", "op1", "ch1"))
                .get("organizationCode"));
    }

    @Test
    void makesSealImages() throws Exception {
        Echo image = Echo.of(client.autoGenerateImage("<Image/>", "op1", "ch1"));
        assertEquals("autoGenerateImage", image.operation);
        assertEquals("<Image/>", image.decoded("imageStrategyXml"));
        assertEquals("autoGenerateCircleImage", Echo.of(client.autoGenerateCircleImage("<Image/>", "op1", "ch1")).operation);
        assertEquals("autoGenerateTriangleImage",
                Echo.of(client.AutoGenerateTriangleImage("", "<Image/>", "op1", "ch1")).operation);
        // The seal image list goes Base64-encoded as sealImageStrategyListXml.
        assertEquals("<List/>", Echo.of(client.autoUseSealImage("<List/>", "op1", "ch1")).decoded("sealImageStrategyListXml"));
        assertEquals("getSealImageUsageRecord", Echo.of(client.getSealImageUsageRecord("<Q/>", "op1", "ch1")).operation);
    }

    @Test
    void appliesBindsAndVerifiesCertificates() throws Exception {
        UserInfo user = new UserInfo("张三", "0", "110101199001011234", "false");
        // The application XML built by StrategyUtil must come back identical after Base64 decoding
        // of applyCertStrategyXml.
        String apply = StrategyUtil.getApplyCertStrategyXML("1", "RSA", 2048, user, "", "P10DATA", "1");
        Echo applied = Echo.of(client.applyAndDownloadCert(apply, "op1", "ch1"));
        assertEquals("applyAndDownloadCert", applied.operation);
        assertEquals(apply, applied.decoded("applyCertStrategyXml"));

        String userXml = StrategyUtil.createUserInfoXml("张三", "0", "110101199001011234");
        // A default CertInfo still yields XML, which must arrive unchanged.
        String certXml = StrategyUtil.createCertInfoXml(new CertInfo());
        Echo bound = Echo.of(client.bindPreCert(userXml, certXml, "op1", "ch1"));
        assertEquals(userXml, bound.decoded("userInfoXml"));
        assertEquals(certXml, bound.decoded("certInfoXml"));

        assertEquals("<Pkcs/>", Echo.of(client.verifyPkcs("<Pkcs/>", "op1", "ch1")).decoded("verifyPkcsBeanXml"));
    }

    @Test
    void calculatesHashesThenSigns() throws Exception {
        byte[] cert = "certificate".getBytes(StandardCharsets.UTF_8);
        // The XML-strategy overload sends the certificate Base64 in x509Cert and leaves
        // strategyCode empty.
        Echo byXml = Echo.of(client.autoCalculatePdfHash(PDF, cert, "<Strategy/>", "op1", "ch1"));
        assertEquals("autoCalculatePdfHash", byXml.operation);
        assertArrayEquals(cert, byXml.bytes("x509Cert"));
        assertEquals("<Strategy/>", byXml.decoded("strategyXml"));
        assertEquals("", byXml.get("strategyCode"));

        // The code overload does the reverse: strategyCode is set and x509Cert is empty.
        Echo byCode = Echo.of(client.autoCalculatePdfHash("STRATEGY1", PDF, "op1", "ch1"));
        assertEquals("STRATEGY1", byCode.get("strategyCode"));
        assertEquals("", byCode.get("x509Cert"));

        // In the eight-argument overload, the third argument (the certificate bytes here) arrives
        // Base64-encoded as sealImage.
        Echo withImage = Echo.of(client.autoCalculatePdfHash("", "STRATEGY1", cert, PDF, null, "op1", "ch1", "0"));
        assertArrayEquals(cert, withImage.bytes("sealImage"));

        Echo compound = Echo.of(client.compoundAutoCalculatePdfHash(PDF, "<M/>", "<Proof/>", "op1", "ch1"));
        assertEquals("compoundAutoCalculatePdfHash", compound.operation);
        assertEquals("<Proof/>", compound.decoded("proofSealStrategyXml"));

        // The hash id goes raw as id, and the signature bytes go Base64-encoded as signature.
        Echo outer = Echo.of(client.synthesizeOuterSignature(cert, "hash-id", "op1", "ch1"));
        assertEquals("hash-id", outer.get("id"));
        assertArrayEquals(cert, outer.bytes("signature"));
        assertEquals("synthesizeOuterSignatureAndSealPdf", Echo.of(client.synthesizeOuterSignatureAndSealPdf(cert,
                "<PdfBean/>", "<List/>", "op1", "ch1", "false")).operation);

        // The user and authorization XML are Base64-encoded, like the other strategy documents.
        Echo proof = Echo.of(client.signAutoPdfProofHash("<Hashes/>", "<User/>", "<Proof/>", "<Auth/>", "op1", "ch1", "0"));
        assertEquals("<User/>", proof.decoded("userInfoXml"));
        assertEquals("<Auth/>", proof.decoded("authCodeXml"));
        assertEquals("<Hashes/>", Echo.of(client.signAutoPdfHash("<Hashes/>", "<Auth/>", "op1", "ch1"))
                .decoded("pdfHashSignListXml"));
    }

    @Test
    void findsKeywordsSendsMessagesAndChecksTheServer() throws Exception {
        Echo keyword = Echo.of(client.getKeywordLocationsInPdf(PDF, "甲方", "op1"));
        // The keyword is Base64-encoded, so its non-ASCII characters arrive intact.
        assertEquals("甲方", keyword.decoded("keyword"));
        assertEquals("<Sms/>", Echo.of(client.sendShortMessage("<Sms/>", "op1", "ch1")).decoded("sendMessageXml"));
        assertEquals("heartBeat", Echo.of(client.heartBeat("op1")).operation);
        assertEquals("ping", Echo.of(client.checkNetWorkConn("ping")).decoded("testMsg"));

        Echo proofFile = Echo.of(client.queryProofFile("BIZ-7"));
        // The full name list shows that only bizSerialNo is sent, with no operator or channel
        // parameters.
        assertEquals(Arrays.asList("bizSerialNo"), proofFile.names);
        assertEquals("BIZ-7", proofFile.get("bizSerialNo"));
    }

    @Test
    void sealsAndVerifiesOfd() throws Exception {
        byte[] ofd = "an ofd file".getBytes(StandardCharsets.UTF_8);
        // The SignAppearance becomes JSON that is sent Base64-encoded, and the OFD bytes go Base64
        // in ofd.
        Echo sealed = Echo.of(client.sealAutoOfd("sys1", ofd, new SignAppearance(2, 10.5f, 20f), "S1", "pw", "0",
                "saved1", "false", "op1", "ch1"));
        assertEquals("sealAutoOfd", sealed.operation);
        assertEquals("{\"page\":2,\"x\":10.5,\"y\":20.0}", sealed.decoded("appearance"));
        assertArrayEquals(ofd, sealed.bytes("ofd"));
        // The seal password is sent raw.
        assertEquals("pw", sealed.get("password"));

        Echo verified = Echo.of(client.verifyOfdSignature("", ofd, "<Verify/>", "op1", "ch1"));
        assertEquals("verifyOfdSignature", verified.operation);
        // An empty first argument makes the client generate a 32-character sequence, as with
        // systemNo earlier.
        assertEquals(32, verified.get("sequence").length());
    }

    @Test
    void checksStringParametersByUtf8Bytes() throws Exception {
        // A null value that is required fails with the must-not-be-empty message, before any
        // length check.
        assertEquals("name不能为空", PaperlessClient.checkParamStr(null, "name", true, 0, 10));
        // An empty optional string is still length-checked: 0 bytes against a minimum of 3 fails.
        assertEquals("name长度不能小于3", PaperlessClient.checkParamStr("", "name", false, 3, 10));
        // 签章 is two characters but six UTF-8 bytes, so a maximum of 4 fails.
        assertEquals("name长度不能大于4", PaperlessClient.checkParamStr("签章", "name", true, 0, 4));
        // Exactly 6 bytes passes both a minimum and a maximum of 6, which shows that lengths count
        // bytes, not characters.
        assertEquals("", PaperlessClient.checkParamStr("签章", "name", true, 6, 6));
        // A null that isn't required skips all checks and gives the empty message.
        assertEquals("", PaperlessClient.checkParamStr(null, "name", false, 0, 10));
    }
}
