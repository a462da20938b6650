/*
 * Tests how PaperlessUniteClient gathers operations. Each add call queues an operation and its
 * parameters, and uniteReqAndRes sends them all in one request together with the PDF and the
 * operator and channel codes, then empties the queue.
 */
package cfca.paperless.client.servlet;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Job 27: several operations gathered into one request by PaperlessUniteClient.
 */
class PaperlessUniteClientTest extends StandInServerTest {

    @Test
    void sendsTheGatheredOperationsInOneRequest() throws Exception {
        byte[] pdf = "%PDF-1.4".getBytes(StandardCharsets.UTF_8);
        PaperlessUniteClient client = new PaperlessUniteClient(url);
        client.addSealAutoPdfParams("<Seal/>");
        client.addTransformPdfToImageParams("2");

        // The operation field joins the queued names with commas, in the order they were added,
        // and every queued parameter travels beside the PDF.
        Echo echo = Echo.of(client.uniteReqAndRes(pdf, "op1", "ch1"));
        assertEquals("sealAutoPdf,transformPdfToImage", echo.operation);
        assertArrayEquals(pdf, echo.bytes("pdf"));
        assertEquals("<Seal/>", echo.decoded("sealStrategyXml"));
        assertEquals("2", echo.get("pageNo"));
        assertEquals("ch1", echo.get("channelCode"));

        PaperlessUniteClient withoutPdf = new PaperlessUniteClient(url);
        withoutPdf.addSynthesizeAutoTemplateParams("T01", "<F/>", "<T/>", "<I/>");
        // The overload without a PDF sends no pdf field at all.
        Echo template = Echo.of(withoutPdf.uniteReqAndRes("op1", "ch1"));
        assertEquals("synthesizeAutoTemplate", template.operation);
        assertEquals("<I/>", template.decoded("imageBeanListXml"));
        assertNull(template.get("pdf"));
    }

    @Test
    void aSecondRequestCarriesOnlyTheOperationsAddedAfterTheFirst() throws Exception {
        PaperlessUniteClient client = new PaperlessUniteClient(url);
        client.addSealAutoPdfParams("<Seal/>");
        assertEquals("sealAutoPdf", Echo.of(client.uniteReqAndRes("op1", "ch1")).operation);

        client.addTransformPdfToImageParams("2");
        // The first send cleared the queue, so only the later operation is named and the earlier
        // strategy XML is gone.
        Echo second = Echo.of(client.uniteReqAndRes("op1", "ch1"));
        assertEquals("transformPdfToImage", second.operation);
        assertNull(second.get("sealStrategyXml"));
    }

    @Test
    void refusesToSendWithoutAnOperation() {
        // With nothing queued, the call ends in StringIndexOutOfBoundsException.
        assertThrows(StringIndexOutOfBoundsException.class,
                () -> new PaperlessUniteClient(url).uniteReqAndRes("op1", "ch1"));
    }
}
