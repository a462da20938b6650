/*
 * Builds small PDFs for the tests with OpenPDF: texts at set positions, a form with text fields
 * and a checkbox, a signed copy, and a PNG. It also reads back what a page holds. Text runs and
 * image matrices are found by regular expressions over the page's raw content stream, so only
 * draws in these exact operator layouts are seen. text() instead decodes the page through its
 * fonts.
 */
package cfca.paperless.client.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfSignatureAppearance;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.RadioCheckField;
import com.lowagie.text.pdf.TextField;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import cfca.paperless.TestKeys;

/**
 * Small PDFs made with OpenPDF for the tests, and readers of what a PDF holds.
 */
final class TestPdfs {

    /** A run of text as drawn: its text and where its baseline starts. */
    static final class Chunk {
        final String text;
        final float x;
        final float y;

        Chunk(String text, float x, float y) {
            this.text = text;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Matches a text matrix with unit scale and no skew, whose last two numbers (groups 1 and 2)
     * are the baseline start, followed by a literal string shown with Tj (group 3).
     */
    private static final Pattern TEXT_DRAW = Pattern
            .compile("1 0 0 1 ([-\\d.]+) ([-\\d.]+) Tm\\s*\\(([^)]*)\\)Tj");

    /**
     * Matches the six numbers of a cm operator right before a named XObject is drawn with Do. For
     * an unrotated image, a and d are its drawn width and height, and e and f are its lower-left
     * corner.
     */
    private static final Pattern IMAGE_DRAW = Pattern
            .compile("([-\\d.]+) ([-\\d.]+) ([-\\d.]+) ([-\\d.]+) ([-\\d.]+) ([-\\d.]+) cm\\s*/\\w+ Do");

    /** One A4 page per entry; each entry's texts are drawn in Helvetica 12 at (x, y): "text", x, y, ... */
    static byte[] withText(Object[]... pages) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(document, out);
        document.open();
        BaseFont font = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
        for (Object[] texts : pages) {
            // Each entry starts a page. On the still-empty first page this adds nothing, so n
            // entries give n pages, as the three-page join expects.
            document.newPage();
            PdfContentByte canvas = writer.getDirectContent();
            canvas.beginText();
            canvas.setFontAndSize(font, 12);
            // Entries are read as triples of text, x and y. A length that is not a multiple of
            // three fails with an index error, and a wrong type fails with a cast error.
            for (int i = 0; i < texts.length; i += 3) {
                // Left alignment with no rotation makes (x, y) the baseline start that TEXT_DRAW
                // reads back.
                canvas.showTextAligned(Element.ALIGN_LEFT, (String) texts[i], ((Number) texts[i + 1]).floatValue(),
                        ((Number) texts[i + 2]).floatValue(), 0);
            }
            canvas.endText();
        }
        document.close();
        return out.toByteArray();
    }

    /** A page with the text, a text field for each name, and a checkbox "agree" whose on value is "Yes". */
    static byte[] form(String pageText, String... textFieldNames) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Document document = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(document, out);
        document.open();
        document.add(new Paragraph(pageText));
        for (int i = 0; i < textFieldNames.length; i++) {
            // Field i is 200 by 20 points and sits 40 points lower than the one before: i = 0
            // spans (100, 600) to (300, 620), and i = 1 spans (100, 560) to (300, 580).
            TextField field = new TextField(writer, new Rectangle(100, 600 - 40 * i, 300, 620 - 40 * i),
                    textFieldNames[i]);
            writer.addAnnotation(field.getTextField());
        }
        // This is a 15-point square checkbox whose on value is Yes; getFullField adds it together
        // with its appearances.
        RadioCheckField agree = new RadioCheckField(writer, new Rectangle(100, 300, 115, 315), "agree", "Yes");
        agree.setCheckType(RadioCheckField.TYPE_CHECK);
        writer.addAnnotation(agree.getFullField());
        document.close();
        return out.toByteArray();
    }

    /** The PDF signed once, with the test client key made by keytool. */
    static byte[] signed(byte[] pdf) throws Exception {
        TestKeys keys = TestKeys.make();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys.clientKeys)) {
            store.load(in, TestKeys.PASSWORD.toCharArray());
        }
        // The key and chain are taken under the alias client, protected by the same password as
        // the store.
        PrivateKey key = (PrivateKey) store.getKey("client", TestKeys.PASSWORD.toCharArray());
        Certificate[] chain = store.getCertificateChain("client");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PdfStamper stamper = PdfStamper.createSignature(new PdfReader(pdf), out, '\0');
        PdfSignatureAppearance appearance = stamper.getSignatureAppearance();
        appearance.setCrypto(key, chain, null, PdfSignatureAppearance.SELF_SIGNED);
        appearance.setVisibleSignature(new Rectangle(100, 100, 200, 150), 1, "signature1");
        stamper.close();
        return out.toByteArray();
    }

    /** A 10 by 10 pixel PNG. */
    static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A fresh TYPE_INT_RGB image is all black. Only its 10 by 10 size matters to the image
        // tests, which see it drawn scaled to 20 by 20.
        ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The page's runs of text, in drawing order; a two-byte CJK string keeps its zero bytes. */
    static List<Chunk> chunks(byte[] pdf, int page) throws Exception {
        List<Chunk> chunks = new ArrayList<>();
        // Group 3 keeps the string's raw bytes as chars, neither unescaped nor decoded.
        Matcher matcher = TEXT_DRAW.matcher(content(pdf, page));
        while (matcher.find()) {
            chunks.add(new Chunk(matcher.group(3), Float.parseFloat(matcher.group(1)),
                    Float.parseFloat(matcher.group(2))));
        }
        return chunks;
    }

    static String text(byte[] pdf, int page) throws Exception {
        // Page numbers count from 1.
        return new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(page);
    }

    static String content(byte[] pdf, int page) throws Exception {
        // ISO-8859-1 maps each byte to one char and never fails, so binary data and raw string
        // bytes survive intact for the regexes.
        return new String(new PdfReader(pdf).getPageContent(page), StandardCharsets.ISO_8859_1);
    }

    /** The matrix (a b c d e f) of each image drawn on the page, in drawing order. */
    static List<float[]> images(byte[] pdf, int page) throws Exception {
        List<float[]> images = new ArrayList<>();
        Matcher matcher = IMAGE_DRAW.matcher(content(pdf, page));
        while (matcher.find()) {
            float[] matrix = new float[6];
            for (int i = 0; i < 6; i++) {
                matrix[i] = Float.parseFloat(matcher.group(i + 1));
            }
            images.add(matrix);
        }
        return images;
    }
}
