/*
 * Stand-in for the outside seal library's DonePdfSeal, which can't be had: a small working
 * replacement on OpenPDF with only the members this client calls.
 */
package cfca.seal.sadk;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfCopyFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.ByteArrayOutputStream;
import java.util.Map;

public class DonePdfSeal {

    /** Alignment codes of a box beside a keyword's box. */
    private static final int ALIGN_LEFT = 336;
    private static final int ALIGN_RIGHT = 352;
    private static final int ALIGN_UP = 324;
    private static final int ALIGN_DOWN = 328;
    private static final int ALIGN_CENTER = 195;

    /**
     * Flattens the named form fields, or all of them when no name is given.
     */
    public static byte[] flattenFields(PdfReader reader, String[] fieldNames) throws Exception {
        return stamp(reader, null, fieldNames, true);
    }

    /**
     * Joins the documents in the order given, keeping their form fields.
     */
    public static byte[] concatenatePdfs(PdfReader[] readers) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PdfCopyFields copy = new PdfCopyFields(out);
        for (PdfReader reader : readers) {
            copy.addDocument(reader);
        }
        copy.close();
        return out.toByteArray();
    }

    /**
     * Fills the template's fields from the map (field name to value) and flattens all fields.
     */
    public static byte[] createPdfByTemplate(PdfReader reader, Map<String, String> fieldValues) throws Exception {
        return stamp(reader, fieldValues, new String[0], true);
    }

    /**
     * Fills the template's fields from the map; when flatten is true only the listed fields are
     * flattened (all of them when the list is empty), otherwise none is.
     */
    public static byte[] createPdfByTemplate(PdfReader reader, Map<String, String> fieldValues,
            String[] flattenFieldNames, boolean flatten) throws Exception {
        return stamp(reader, fieldValues, flattenFieldNames, flatten);
    }

    /**
     * Places a box of the given size beside the keyword's box: left of it, right of it, above
     * or below it (centred on the other axis), or centred on it.
     */
    public static Rectangle adjustAlignment(Rectangle keywordBox, int alignment, float width, float height) {
        float centerX = (keywordBox.getLeft() + keywordBox.getRight()) / 2;
        float centerY = (keywordBox.getBottom() + keywordBox.getTop()) / 2;
        float llx;
        float lly;
        switch (alignment) {
        case ALIGN_LEFT:
            llx = keywordBox.getLeft() - width;
            lly = centerY - height / 2;
            break;
        case ALIGN_RIGHT:
            llx = keywordBox.getRight();
            lly = centerY - height / 2;
            break;
        case ALIGN_UP:
            llx = centerX - width / 2;
            lly = keywordBox.getTop();
            break;
        case ALIGN_DOWN:
            llx = centerX - width / 2;
            lly = keywordBox.getBottom() - height;
            break;
        case ALIGN_CENTER:
            llx = centerX - width / 2;
            lly = centerY - height / 2;
            break;
        default:
            throw new IllegalArgumentException("unknown alignment " + alignment);
        }
        return new Rectangle(llx, lly, llx + width, lly + height);
    }

    private static byte[] stamp(PdfReader reader, Map<String, String> fieldValues, String[] flattenFieldNames,
            boolean flatten) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PdfStamper stamper = new PdfStamper(reader, out);
        AcroFields form = stamper.getAcroFields();
        if (fieldValues != null) {
            for (Map.Entry<String, String> entry : fieldValues.entrySet()) {
                form.setField(entry.getKey(), entry.getValue());
            }
        }
        stamper.setFormFlattening(flatten);
        for (String name : flattenFieldNames) {
            stamper.partialFormFlattening(name);
        }
        stamper.close();
        return out.toByteArray();
    }
}
