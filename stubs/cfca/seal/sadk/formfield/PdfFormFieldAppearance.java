/*
 * Stand-in for the outside seal library's PdfFormFieldAppearance, which can't be had: writes
 * static text onto a stamper's pages with OpenPDF.
 */
package cfca.seal.sadk.formfield;

import com.lowagie.text.Element;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfStamper;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class PdfFormFieldAppearance {

    private final PdfStamper stamper;

    private final List<Runnable> pendingTexts = new ArrayList<Runnable>();

    public PdfFormFieldAppearance(PdfStamper stamper) {
        this.stamper = stamper;
    }

    /**
     * Queues a line of text whose baseline starts at (x, y) on the page, turned by rotation
     * degrees; preClose writes it.
     */
    public void addStaticText(int page, float x, float y, float rotation, String text, BaseFont font, Color color,
            int fontSize) {
        pendingTexts.add(() -> {
            PdfContentByte canvas = stamper.getOverContent(page);
            canvas.beginText();
            canvas.setFontAndSize(font, fontSize);
            canvas.setColorFill(color);
            canvas.showTextAligned(Element.ALIGN_LEFT, text, x, y, rotation);
            canvas.endText();
        });
    }

    /**
     * Writes the queued texts onto their pages.
     */
    public void preClose() {
        pendingTexts.forEach(Runnable::run);
        pendingTexts.clear();
    }

    /**
     * Closes the stamper, which writes the finished document to its output.
     */
    public void close() throws Exception {
        stamper.close();
    }
}
