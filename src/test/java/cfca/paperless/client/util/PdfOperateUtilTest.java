/*
 * Checks PdfOperateUtil on PDFs built by TestPdfs. It covers filling form fields and then
 * flattening either only the given text fields or every field, drawing images at fixed coordinates
 * or beside a keyword, refusing a bad page or image type, and joining PDFs in order. Each result
 * is read back as its remaining AcroFields, its page text, or the image matrices parsed from the
 * page content.
 */
package cfca.paperless.client.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;

import cfca.paperless.client.bean.FieldBean;
import cfca.paperless.client.bean.ImageBean;
import cfca.seal.sadk.keyword.PdfKeywordExtractor;

/**
 * Jobs 1, 3 and 4: fields filled, images stamped and PDFs joined by PdfOperateUtil.
 */
class PdfOperateUtilTest {

    @Test
    void fillsFieldsAndFlattensOnlyTheFilledOnesOrAll() throws Exception {
        byte[] template = TestPdfs.form("Application", "name", "city");
        List<FieldBean> checkboxes = List.of(field("agree", "Yes"));
        List<FieldBean> textFields = List.of(field("name", "Zhang"));

        // With true, only the text field passed in, name, is flattened. The checkbox agree keeps
        // its field with the value Yes, and the untouched field city also stays a field.
        byte[] partial = PdfOperateUtil.doSynthesizeAutoBusinessPdf(template, checkboxes, textFields, true, null,
                null);
        AcroFields form = new PdfReader(partial).getAcroFields();
        assertEquals(Set.of("agree", "city"), form.getAllFields().keySet());
        assertEquals("Yes", form.getField("agree"));
        assertTrue(TestPdfs.text(partial, 1).contains("Zhang"));

        // With false, every field is flattened so none is left, yet the filled text still shows on
        // the page.
        byte[] all = PdfOperateUtil.doSynthesizeAutoBusinessPdf(template, checkboxes, textFields, false, null, null);
        assertTrue(new PdfReader(all).getAcroFields().getAllFields().isEmpty());
        assertTrue(TestPdfs.text(all, 1).contains("Zhang"));
    }

    @Test
    void stampsImagesAtCoordinatesAndBesideKeywordHitsOfItsTemplate() throws Exception {
        byte[] pdf = TestPdfs.withText(new Object[] { "KEY", 200, 400 });
        byte[] png = TestPdfs.png();
        // All three images use 40 by 20 boxes: the first sits at (50, 60) on page 1, the second
        // goes right of the keyword with offsets 5 and -5, and the third carries the extra 2.
        List<ImageBean> images = List.of(new ImageBean("40", "20", 1, "50", "60", png),
                new ImageBean("40", "20", "KEY", "R", 5, -5, png),
                new ImageBean("40", "20", 1, "0", "0", png, 2));

        List<float[]> drawn = TestPdfs.images(PdfOperateUtil.doSynthesizeAutoBusinessPdf(pdf, null, images), 1);

        // The 10 by 10 image fits 40 by 20 as 20 by 20; the one for template 2 is skipped.
        assertEquals(2, drawn.size());
        // The scale of 20 by 20 keeps the square image's shape, and its lower-left corner lands
        // exactly at (50, 60), so the spare 20 points of width stay on the right.
        assertArrayEquals(new float[] { 20, 0, 0, 20, 50, 60 }, drawn.get(0));
        Rectangle key = PdfKeywordExtractor.getKeywordFromPage(new PdfReader(pdf), 1, "KEY")
                .getLocSignatureLandscapeInfoList().get(0).rectViewer;
        float middle = (key.getBottom() + key.getTop()) / 2;
        // x is the keyword box's right edge plus the offset 5. For y, the 20-point-high image is
        // centred on the box's middle and the offset -5 is added, so a middle of 404 gives 404 -
        // 10 - 5 = 389.
        assertEquals(key.getRight() + 5, drawn.get(1)[4], 0.01);
        assertEquals(middle - 10 - 5, drawn.get(1)[5], 0.01);
    }

    @Test
    void refusesAPagePastTheLastAndAnUnknownImageType() throws Exception {
        byte[] pdf = TestPdfs.withText(new Object[] { "KEY", 200, 400 });
        byte[] png = TestPdfs.png();

        // Asking for page 2 of a one-page PDF fails with a general message, and its cause names
        // both the requested page and the page count.
        Exception pastLastPage = assertThrows(Exception.class, () -> PdfOperateUtil.doSynthesizeAutoBusinessPdf(pdf,
                null, List.of(new ImageBean("40", "20", 2, "0", "0", png))));
        assertEquals("pdf合成图片", pastLastPage.getMessage());
        assertEquals("pageNo不能超过pdf总页数: pageNo=2 pdf总页数=1", pastLastPage.getCause().getMessage());

        ImageBean unknown = new ImageBean("40", "20", 1, "0", "0", png);
        // A type of 1 is rejected by getImageLocationMap itself, which takes only the list and no
        // PDF.
        unknown.setType("1");
        assertEquals("Type must be 2 or 3", assertThrows(Exception.class,
                () -> PdfOperateUtil.getImageLocationMap(List.of(unknown))).getMessage());
    }

    @Test
    void joinsPdfsInOrderAndFlattensTheirFieldsWhenAsked() throws Exception {
        byte[] first = TestPdfs.form("First", "name");
        byte[] second = TestPdfs.withText(new Object[] { "Second", 100, 700 }, new Object[] { "Third", 100, 700 });

        byte[] joined = PdfOperateUtil.autoConcatPdfList(Arrays.asList(first, second));
        PdfReader reader = new PdfReader(joined);
        assertEquals(3, reader.getNumberOfPages());
        assertTrue(TestPdfs.text(joined, 1).contains("First"));
        assertTrue(TestPdfs.text(joined, 2).contains("Second"));
        assertTrue(TestPdfs.text(joined, 3).contains("Third"));
        // Only the first PDF has fields, and the join keeps them: name and the checkbox agree.
        assertEquals(Set.of("name", "agree"), reader.getAcroFields().getAllFields().keySet());

        // The extra true flattens every field of the joined PDF without changing its page count.
        byte[] flattened = PdfOperateUtil.autoConcatPdfList(Arrays.asList(first, second), true);
        assertEquals(3, new PdfReader(flattened).getNumberOfPages());
        assertTrue(new PdfReader(flattened).getAcroFields().getAllFields().isEmpty());
    }

    /**
     * Only the id and value are set, so the other FieldBean properties keep their defaults.
     */
    private static FieldBean field(String id, String value) {
        FieldBean field = new FieldBean();
        field.setFieldId(id);
        field.setFieldValue(value);
        return field;
    }
}
