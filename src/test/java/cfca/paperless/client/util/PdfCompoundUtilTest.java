package cfca.paperless.client.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PRStream;
import com.lowagie.text.pdf.PdfArray;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import cfca.paperless.client.bean.TextBean;
import cfca.seal.sadk.keyword.PdfKeywordExtractor;

/**
 * Jobs 2, 3 and 5: text and images added, files attached by PdfCompoundUtil.
 */
class PdfCompoundUtilTest {

    private static final byte[] FILE = "attached file".getBytes(StandardCharsets.UTF_8);

    @Test
    void addsTextAtCoordinatesInItsSizeAndColour() throws Exception {
        byte[] pdf = TestPdfs.withText(new Object[] { "KEY", 200, 400 });

        byte[] out = PdfCompoundUtil.addTextToPdf(pdf, List.of(new TextBean("Hi", "20", "FF8000", 1, 50, 60)));

        TestPdfs.Chunk added = addedText(out).get(0);
        // The CJK font writes each character as two bytes.
        assertEquals("\u0000H\u0000i", added.text);
        assertEquals(50, added.x, 0.01);
        assertEquals(60, added.y, 0.01);
        String content = TestPdfs.content(out, 1);
        assertTrue(content.contains("20 Tf"));
        assertTrue(content.contains("1 0.50196 0 rg"));
    }

    @Test
    void addsTextBesideEveryKeywordHitInEachStyle() throws Exception {
        byte[] pdf = TestPdfs.withText(new Object[] { "KEY", 200, 400, "KEY", 100, 300 });
        List<Rectangle> hits = new ArrayList<>();
        PdfKeywordExtractor.getKeywordFromPage(new PdfReader(pdf), 1, "KEY").getLocSignatureLandscapeInfoList()
                .forEach(hit -> hits.add(hit.rectViewer));
        assertEquals(2, hits.size());
        float charWidth = hits.get(0).getWidth() / 3;

        String[] styles = { "U", "D", "L", "R", "C" };
        float[][] shifts = { { 0, charWidth }, { 0, -charWidth }, { -3 * charWidth, 0 }, { 3 * charWidth, 0 },
                { 0, 0 } };
        for (int s = 0; s < styles.length; s++) {
            byte[] out = PdfCompoundUtil.addTextToPdf(pdf,
                    List.of(new TextBean("T", null, null, "KEY", styles[s], 3, 4)));
            List<TestPdfs.Chunk> added = addedText(out);
            assertEquals(2, added.size(), styles[s]);
            for (int h = 0; h < 2; h++) {
                assertEquals(hits.get(h).getLeft() + shifts[s][0] + 3, added.get(h).x, 0.01, styles[s]);
                assertEquals(hits.get(h).getBottom() + shifts[s][1] + 4, added.get(h).y, 0.01, styles[s]);
            }
            assertTrue(TestPdfs.content(out, 1).contains("0.25098 0.25098 0.25098 rg"));
        }
    }

    @Test
    void refusesAMissingKeywordAndAnUnknownStyle() throws Exception {
        byte[] pdf = TestPdfs.withText(new Object[] { "KEY", 200, 400 });
        assertEquals("找不到关键字:NONE", assertThrows(Exception.class, () -> PdfCompoundUtil.addTextToPdf(pdf,
                List.of(new TextBean("T", null, null, "NONE", "U", 0, 0)))).getMessage());
        assertEquals("LocationStyle取值应为U、D、L、R、C", assertThrows(Exception.class,
                () -> PdfCompoundUtil.addTextToPdf(pdf, List.of(new TextBean("T", null, null, "KEY", "X", 0, 0))))
                .getMessage());
    }

    @Test
    void stampsAnImageOnPageOne() throws Exception {
        byte[] pdf = TestPdfs.withText(new Object[] { "One", 100, 700 }, new Object[] { "Two", 100, 700 });

        byte[] out = PdfCompoundUtil.compoundPdfDataByImage(pdf, TestPdfs.png(), "seal.png");

        // Fitted to 72 by 72 and turned by -30 degrees.
        List<float[]> images = TestPdfs.images(out, 1);
        assertEquals(1, images.size());
        assertEquals(72 * Math.cos(Math.toRadians(30)), images.get(0)[0], 0.01);
        assertEquals(-36, images.get(0)[1], 0.01);
        assertTrue(TestPdfs.images(out, 2).isEmpty());
    }

    @Test
    void attachesAFileAndAddsAnAttachmentAnnotation() throws Exception {
        byte[] pdf = TestPdfs.withText(new Object[] { "One", 100, 700 });

        PdfReader attached = new PdfReader(PdfCompoundUtil.compoundPdfDataByAttachment(pdf, FILE, "a.txt"));
        PdfArray names = attached.getCatalog().getAsDict(PdfName.NAMES).getAsDict(PdfName.EMBEDDEDFILES)
                .getAsArray(PdfName.NAMES);
        PdfDictionary spec = names.getAsDict(1);
        assertEquals("a.txt", spec.getAsString(PdfName.F).toUnicodeString());
        assertArrayEquals(FILE, fileOf(spec));

        PdfReader annotated = new PdfReader(
                PdfCompoundUtil.compoundPdfDataByAnnotation(pdf, FILE, "b.txt", "see the file"));
        PdfDictionary annotation = annotated.getPageN(1).getAsArray(PdfName.ANNOTS).getAsDict(0);
        assertEquals(PdfName.FILEATTACHMENT, annotation.getAsName(PdfName.SUBTYPE));
        assertEquals("see the file", annotation.getAsString(PdfName.CONTENTS).toUnicodeString());
        assertArrayEquals(FILE, fileOf(annotation.getAsDict(PdfName.FS)));
    }

    @Test
    void refusesToAttachToASignedPdfOnlyWhenAsked() throws Exception {
        byte[] pdf = TestPdfs.withText(new Object[] { "One", 100, 700 });
        byte[] signed = TestPdfs.signed(pdf);
        assertEquals(1, PdfUtil.getPdfSignatureLength(signed));

        assertEquals(" pdf中已经存在签名不能继续合成数据 ", assertThrows(Exception.class,
                () -> PdfCompoundUtil.compoundPdfDataByAttachment(signed, FILE, "a.txt", true)).getMessage());
        assertTrue(hasAttachment(PdfCompoundUtil.compoundPdfDataByAttachment(pdf, FILE, "a.txt", true)));
        assertTrue(hasAttachment(PdfCompoundUtil.compoundPdfDataByAttachment(signed, FILE, "a.txt")));
    }

    /** The text runs that the call added: the page's own runs all contain KEY. */
    private static List<TestPdfs.Chunk> addedText(byte[] pdf) throws Exception {
        List<TestPdfs.Chunk> added = new ArrayList<>();
        for (TestPdfs.Chunk chunk : TestPdfs.chunks(pdf, 1)) {
            if (!chunk.text.contains("KEY")) {
                added.add(chunk);
            }
        }
        return added;
    }

    private static byte[] fileOf(PdfDictionary fileSpec) throws Exception {
        return PdfReader.getStreamBytes((PRStream) PdfReader
                .getPdfObject(fileSpec.getAsDict(PdfName.EF).get(PdfName.F)));
    }

    private static boolean hasAttachment(byte[] pdf) throws Exception {
        return new PdfReader(pdf).getCatalog().getAsDict(PdfName.NAMES) != null;
    }
}
