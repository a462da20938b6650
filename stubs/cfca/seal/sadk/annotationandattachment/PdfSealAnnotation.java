/*
 * Stand-in for the outside seal library's PdfSealAnnotation, which can't be had: adds a
 * file-attachment annotation with OpenPDF.
 */
package cfca.seal.sadk.annotationandattachment;

import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfAnnotation;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.InputStream;
import java.io.OutputStream;

public class PdfSealAnnotation {

    /**
     * Writes the PDF read from in to out with a file-attachment annotation in the box on the
     * page. The file is fileData, or the file at filePath when fileData is null.
     */
    public void createFileAttachmentAnnotation(InputStream in, OutputStream out, Rectangle rectangle, int page,
            String contents, byte[] fileData, String filePath, String fileName) throws Exception {
        PdfStamper stamper = new PdfStamper(new PdfReader(in), out);
        PdfAnnotation annotation = PdfAnnotation.createFileAttachment(stamper.getWriter(), rectangle, contents,
                fileData, filePath, fileName);
        stamper.addAnnotation(annotation, page);
        stamper.close();
    }
}
