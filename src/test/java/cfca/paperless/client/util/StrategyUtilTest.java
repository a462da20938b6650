/*
 * Pins the request XML that StrategyUtil writes for seal, proof, client and cross-page seal
 * strategies, for user and cert info, and for cert applications. It also pins the beans' toString
 * XML and the encryption of the identity elements. Most checks compare whole strings or their
 * start or end, so element order and the absence of unset elements are fixed along with the
 * values. Any &, < or > in a value must come out escaped.
 */
package cfca.paperless.client.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

import org.junit.jupiter.api.Test;

import cfca.paperless.client.bean.AddDateTextBean;
import cfca.paperless.client.bean.CertInfo;
import cfca.paperless.client.bean.ChannelBean;
import cfca.paperless.client.bean.FieldBean;
import cfca.paperless.client.bean.ImageBean;
import cfca.paperless.client.bean.PdfBean;
import cfca.paperless.client.bean.SealUserInfo;
import cfca.paperless.client.bean.SignLocation;
import cfca.paperless.client.bean.UserInfo;

/**
 * Jobs 6 and 7: strategy XML from StrategyUtil and the beans, and the encrypted identity
 * elements.
 */
class StrategyUtilTest {

    private static final byte[] IMAGE = "image".getBytes(StandardCharsets.UTF_8);

    /**
     * This is the standard Base64 of IMAGE, the form every image element is expected to carry.
     */
    private static final String IMAGE_BASE64 = Base64.getEncoder().encodeToString(IMAGE);

    /**
     * The reason holds &, < and >, so every strategy built with this user also checks escaping.
     */
    private final SealUserInfo user = new SealUserInfo("张三", "北京", "R&D <1>");

    @Test
    void writesEachPlacementType() throws Exception {
        // A three-string location on page 1 is written as Type 2 with Page, LX and LY. FillOpacity
        // 1.0 and Visible true appear even though no argument sets them, and they follow the seal
        // code, password, person, location and reason.
        assertEquals("<Request><Type>2</Type><SealCode>S1</SealCode><SealPassword>pw</SealPassword>"
                + "<SealPerson>张三</SealPerson><SealLocation>北京</SealLocation>"
                + "<SealReason>R&amp;D &lt;1&gt;</SealReason><FillOpacity>1.0</FillOpacity><Visible>true</Visible>"
                + "<Page>1</Page><LX>100</LX><LY>200</LY></Request>",
                StrategyUtil.createSealStrategyXml("S1", "pw", user, new SignLocation("1", "100", "200")));

        // A two-string location writes its second value as SignatureFieldName when the first is
        // "1", and as LocationCode when it is "4".
        assertTrue(StrategyUtil.createSealStrategyXml("S1", "pw", user, new SignLocation("1", "sig1"))
                .endsWith("<SignatureFieldName>sig1</SignatureFieldName></Request>"));
        assertTrue(StrategyUtil.createSealStrategyXml("S1", "pw", user, new SignLocation("4", "code1"))
                .endsWith("<LocationCode>code1</LocationCode></Request>"));

        // The five-string constructor takes keyword, page, location style and the X and Y offsets,
        // which are written in that order.
        SignLocation keyword = new SignLocation("甲方", "1", "R", "5", "-5");
        assertTrue(StrategyUtil.createSealStrategyXml("S1", "pw", user, keyword).endsWith("<Keyword>甲方</Keyword>"
                + "<Page>1</Page><LocationStyle>R</LocationStyle><OffsetX>5</OffsetX><OffsetY>-5</OffsetY></Request>"));
        // A position index, once set, goes between Keyword and Page; while unset, no element is
        // written for it.
        keyword.setKeywordPositionIndex("2");
        assertTrue(StrategyUtil.createSealStrategyXml("S1", "pw", user, keyword)
                .contains("<Keyword>甲方</Keyword><KeywordPositionIndex>2</KeywordPositionIndex><Page>1</Page>"));
    }

    @Test
    void writesTheOptionalSealElementsOnlyWhenGiven() throws Exception {
        SealUserInfo sized = new SealUserInfo("张三", "北京", "合同");
        sized.setSealImageSize(40);
        sized.setBusinessCode("B1");
        // The AddDateTextBean is given only its on flag, text and colour, yet the XML still holds
        // font size 12, bottom height 20, centring on, slide -5, gap -2 and left margin 90.
        String xml = StrategyUtil.createSealStrategyXml("S1", "pw", IMAGE, "IMG1", "第二行", "bold",
                new AddDateTextBean(true, "2026-12-17", "#FF0000"), sized, new SignLocation("1", "1", "1"));
        assertTrue(xml.contains("<SealImage>" + IMAGE_BASE64 + "</SealImage><SealImageCode>IMG1</SealImageCode>"
                + "<SealLayer2Text>第二行</SealLayer2Text><SealLayer2TextStyle>bold</SealLayer2TextStyle>"
                + "<IsAddDate>true</IsAddDate><AddDateText>2026-12-17</AddDateText><DateFontSize>12</DateFontSize>"
                + "<BottomHeight>20</BottomHeight><IsCenter>true</IsCenter><Slide>-5</Slide><Gap>-2</Gap>"
                + "<MarginLeft>90</MarginLeft><DateFontColor>#FF0000</DateFontColor>"));
        // The image size and business code come right before the location's Page element.
        assertTrue(xml.contains("<SealImageSize>40</SealImageSize><BusinessCode>B1</BusinessCode><Page>"));

        // The overload without image, layer-two text or date writes none of those elements, and a
        // user without a size or business code adds none either.
        String plain = StrategyUtil.createSealStrategyXml("S1", "pw", user, new SignLocation("1", "1", "1"));
        for (String element : new String[] { "<SealImage>", "<SealImageCode>", "<SealLayer2Text>", "<IsAddDate>",
                "<SealImageSize>", "<BusinessCode>", "<BusinessCodeStyle>" }) {
            assertFalse(plain.contains(element), element);
        }
    }

    @Test
    void writesOneLocationElementPerListEntry() throws Exception {
        SignLocation first = new SignLocation("1", "10", "20");
        first.setPdfIndex("0");
        SignLocation second = new SignLocation("4", "code1");
        second.setPdfIndex("1");

        // With a list, each location gets its own Location element carrying its Type and PdfIndex,
        // and the request has no Type at its top level.
        String seal = StrategyUtil.createSealStrategyXml("S1", "pw", user, List.of(first, second));
        assertTrue(seal.endsWith("<Location><Type>2</Type><PdfIndex>0</PdfIndex><Page>1</Page><LX>10</LX><LY>20</LY>"
                + "</Location><Location><Type>4</Type><PdfIndex>1</PdfIndex><LocationCode>code1</LocationCode>"
                + "</Location></Request>"));
        assertFalse(seal.startsWith("<Request><Type>"));

        // The proof request starts with the handwriting image, writes an unset email as the text
        // null, and appends the proof hash XML exactly as given, just before the closing tag.
        String proof = StrategyUtil.createProofSealStrategyXml(IMAGE, user, List.of(first), "<ProofHash/>");
        assertTrue(proof.startsWith("<Request><HandwritingImage>" + IMAGE_BASE64 + "</HandwritingImage>"));
        assertTrue(proof.contains("<Email>null</Email>"));
        assertTrue(proof.endsWith("</Location><ProofHash/></Request>"));
    }

    @Test
    void writesProofClientAndCrossSealStrategies() throws Exception {
        // A null handwriting image gives an empty element, and a user made without the encrypt
        // flag is written with ThreeElementIsEncrypt set to false.
        String proof = StrategyUtil.createProofSealStrategyXml(null, user, new SignLocation("1", "sig1"), "<P/>");
        assertTrue(proof.startsWith("<Request><Type>1</Type><HandwritingImage></HandwritingImage><SealPerson>"));
        assertTrue(proof.contains("<ThreeElementIsEncrypt>false</ThreeElementIsEncrypt>"));
        assertTrue(proof.endsWith("<SignatureFieldName>sig1</SignatureFieldName><P/></Request>"));

        // Here the keyword location is written as Type 3 with no Page element, the empty seventh
        // argument writes nothing, and the & in the URL arguments is escaped.
        String client = StrategyUtil.createClientSealStrategyXml("合同", "北京", IMAGE, 30,
                new SignLocation("甲方", "1", "L", "0", "0"), "SHA256", "", "https://v.example/a?b=1&c=2");
        assertEquals("<Request><SealReason>合同</SealReason><SealLocation>北京</SealLocation><SealImage>"
                + IMAGE_BASE64 + "</SealImage><SealImageSize>30</SealImageSize><Type>3</Type><Keyword>甲方</Keyword>"
                + "<LocationStyle>L</LocationStyle><OffsetX>0</OffsetX><OffsetY>0</OffsetY><HashAlg>SHA256</HashAlg>"
                + "<PdfVerifyUrlArgs>https://v.example/a?b=1&amp;c=2</PdfVerifyUrlArgs></Request>", client);

        // The int constructor gives a page range, here 1 to 3. The cross style follows it, and
        // StartX and StartY are written as -1 without being passed.
        String cross = StrategyUtil.createCrossSealStrategyXml("S1", "pw", user, new SignLocation(1, 3), "1");
        assertTrue(cross.endsWith("<FromPage>1</FromPage><ToPage>3</ToPage><CrossStyle>1</CrossStyle>"
                + "<StartX>-1</StartX><StartY>-1</StartY></Request>"));
    }

    @Test
    void writesUserCertApplyAndCertInfo() throws Exception {
        // Three arguments give the name and the identification type and number. The five-argument
        // form adds the proof hash and the client binding signature at the end.
        assertEquals("<UserInfo><UserName>张三</UserName><IdentificationType>0</IdentificationType>"
                + "<IdentificationNo>110</IdentificationNo></UserInfo>", StrategyUtil.createUserInfoXml("张三", "0", "110"));
        assertTrue(StrategyUtil.createUserInfoXml("张三", "0", "110", "H1", "S1")
                .endsWith("<ProofHash>H1</ProofHash><ClientBindingSignature>S1</ClientBindingSignature></UserInfo>"));

        // The request opens with customer type, cert level, key algorithm and key length before
        // the user's elements, and closes with the P10 and the invoke way.
        String apply = StrategyUtil.getApplyCertStrategyXML("1", "RSA", 2048,
                new UserInfo("张三", "0", "110", "false"), "ext", "P10", "1");
        assertTrue(apply.startsWith("<Request><CustomerType>1</CustomerType><CertLevel>1</CertLevel>"
                + "<KeyAlg>RSA</KeyAlg><KeyLength>2048</KeyLength><UserName>张三</UserName>"));
        assertTrue(apply.endsWith("<P10>P10</P10><InvokeWay>1</InvokeWay></Request>"));

        // Unset fields are written as the text null, and the int key length is written as its
        // number.
        CertInfo cert = new CertInfo();
        cert.setCertSn("0A1B");
        cert.setKeyLength(2048);
        assertEquals("<CertInfo><CertId>null</CertId><CertSn>0A1B</CertSn><CertDn>null</CertDn><KeyAlg>null</KeyAlg>"
                + "<KeyLength>2048</KeyLength><CertHash>null</CertHash><CertKeyIdentifier>null</CertKeyIdentifier>"
                + "</CertInfo>", StrategyUtil.createCertInfoXml(cert));
    }

    @Test
    void beansWriteTheirXml() throws Exception {
        // The image bytes come first, as Base64, before the path.
        ImageBean image = new ImageBean("40", "20", 1, "10", "20", IMAGE);
        assertTrue(image.toString().startsWith("<Image><ImageValue>" + IMAGE_BASE64 + "</ImageValue><ImagePath>"));

        FieldBean field = new FieldBean();
        field.setFieldValue("a<b");
        assertTrue(field.toString().contains("<FieldValue>a&lt;b</FieldValue>"));

        // ReturnPdfOrNot is left out until it is set; once set, even false is written.
        PdfBean pdf = new PdfBean("JVBE");
        assertFalse(pdf.toString().contains("<ReturnPdfOrNot>"));
        pdf.setReturnPdfOrNot(false);
        assertTrue(pdf.toString().contains("<ReturnPdfOrNot>false</ReturnPdfOrNot>"));

        assertEquals("<Channel><ChannelCode>ch1</ChannelCode></Channel>", new ChannelBean("ch1").toString());
        // Empty and null optional values are left out, so only the terminal number joins the
        // channel code.
        assertEquals("<Channel><ChannelCode>ch1</ChannelCode><TerminalNo>T1</TerminalNo></Channel>",
                new ChannelBean("ch1", "", null, "T1").toString());
    }

    @Test
    void encryptsTheThreeIdentityElementsOnlyWhenAsked() throws Exception {
        // With "true", the name and the identification number are replaced by encrypted forms.
        UserInfo encrypted = new UserInfo("张三", "0", "110101199001011234", "true");
        assertNotEquals("张三", encrypted.getUserName());
        assertNotEquals("110101199001011234", encrypted.getIdentificationNo());
        // The same name encrypts to the same value whatever the other arguments are, while
        // different values encrypt differently.
        assertEquals(encrypted.getUserName(), new UserInfo("张三", "1", "2", "true").getUserName());
        assertNotEquals(encrypted.getUserName(), encrypted.getIdentificationNo());

        SealUserInfo sealUser = new SealUserInfo("张三", "0", "110101199001011234", "true");
        // SealUserInfo encrypts the identification number to the same value that UserInfo does.
        assertEquals(encrypted.getIdentificationNo(), sealUser.getIdentificationNo());
        String proof = StrategyUtil.createProofSealStrategyXml(null, sealUser, new SignLocation("1", "s"), "");
        // The proof request flags the encryption and carries no plain identification number.
        assertTrue(proof.contains("<ThreeElementIsEncrypt>true</ThreeElementIsEncrypt>"));
        assertFalse(proof.contains("110101199001011234"));

        UserInfo plain = new UserInfo("张三", "0", "110101199001011234", "false");
        assertEquals("张三", plain.getUserName());
        assertEquals("110101199001011234", plain.getIdentificationNo());
    }
}
