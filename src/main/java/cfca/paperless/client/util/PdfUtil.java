package cfca.paperless.client.util;

import com.lowagie.text.pdf.PdfReader;

/**
 * Reads facts about a PDF.
 */
public class PdfUtil {

    /**
     * @return how many signatures the PDF holds
     */
    public static int getPdfSignatureLength(byte[] pdf) throws Exception {
        PdfReader reader = new PdfReader(pdf);
        try {
            return reader.getAcroFields().getSignedFieldNames().size();
        } finally {
            reader.close();
        }
    }
}
