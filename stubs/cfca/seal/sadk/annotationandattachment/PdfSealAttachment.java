/*
 * Stand-in for the outside seal library's PdfSealAttachment, which can't be had: adds a
 * document-level file attachment with OpenPDF.
 */
package cfca.seal.sadk.annotationandattachment;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.InputStream;
import java.io.OutputStream;

public class PdfSealAttachment {

    /**
     * Writes the PDF read from in to out with the file attached under fileName. The file is
     * fileData, or the file at filePath when fileData is null.
     */
    public void createAttachment(InputStream in, OutputStream out, byte[] fileData, String filePath,
            String fileName) throws Exception {
        PdfStamper stamper = new PdfStamper(new PdfReader(in), out);
        stamper.addFileAttachment(fileName, fileData, filePath, fileName);
        stamper.close();
    }
}
