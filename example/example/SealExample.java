/*
 * Builds a one-paragraph PDF in memory and turns a seal code, password, user details and a
 * coordinate placement into strategy XML. It sends both to the signing server whose URL is the
 * first program argument. It prints the reply bytes as UTF-8 text, then the reply to a connection
 * check.
 */
package example;

import cfca.paperless.client.bean.SealUserInfo;
import cfca.paperless.client.bean.SignLocation;
import cfca.paperless.client.servlet.PaperlessClient;
import cfca.paperless.client.util.StrategyUtil;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Seals a small PDF through the server at the URL given, then checks the connection, and prints
 * what came back.
 */
public class SealExample {

    public static void main(String[] args) throws Exception {
        // The URL argument is required: with no arguments, args[0] throws before anything is built
        // or sent.
        PaperlessClient client = new PaperlessClient(args[0]);

        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, pdf);
        document.open();
        document.add(new Paragraph("Contract No. 42. Signed by: "));
        // The document must be closed before pdf.toByteArray() is read, because PdfWriter writes
        // the file's end on close.
        document.close();

        SealUserInfo sealUserInfo = new SealUserInfo("Zhang San", "Beijing", "contract");
        // The three-string SignLocation is the coordinate form, type "2": page "1", lower-left
        // corner at x 100 and y 700.
        String sealStrategyXml = StrategyUtil.createSealStrategyXml("SEAL001", "123456", sealUserInfo,
                new SignLocation("1", "100", "700"));

        byte[] sealed = client.sealAutoPdf(pdf.toByteArray(), sealStrategyXml, "operator1", "channel1");
        System.out.println("sealAutoPdf: " + new String(sealed, StandardCharsets.UTF_8));
        System.out.println("checkNetWorkConn: " + client.checkNetWorkConn("hello"));
    }
}
