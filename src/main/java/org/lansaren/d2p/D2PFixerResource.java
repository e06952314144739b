/*
 * Serves POST /fix-pdf. It reads a multipart upload that holds a PDF and JSON conversion
 * properties, loads the PDF with PDFBox and runs it through the injected pipeline. It then returns
 * a zip built in memory: the processed document under the uploaded file name, followed by the
 * protocol text. Every failure leaves as a WebApplicationException with a plain-text body, which
 * is 400 for a missing part or an unreadable file and 500 when a pipeline step or the zip writing
 * fails. After a pipeline failure, the request-scoped step holder is read to name the step in the
 * message.
 */
package org.lansaren.d2p;

import jakarta.inject.Inject;
import jakarta.validation.Valid;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.WebApplicationException;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.jboss.logging.Logger;
import org.jboss.resteasy.reactive.PartType;
import org.jboss.resteasy.reactive.RestForm;
import org.jboss.resteasy.reactive.multipart.FileUpload;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.ActiveStepInformationHolder;
import org.lansaren.d2p.pipeline.D2PPDFUAFixerPipeline;
import org.lansaren.d2p.protocol.D2PFixerProtocolBuilder;

/**
 * Takes a tagged PDF and its conversion properties, runs the fixer pipeline and answers a zip of
 * the repaired PDF and the protocol of the run.
 */
@Path("/fix-pdf")
public class D2PFixerResource {

    private static final Logger logger = Logger.getLogger(D2PFixerResource.class);
    /**
     * Name of the zip entry that holds the protocol text; it is package-visible, not private.
     */
    static final String PROTOCOL_ENTRY = "protocol.txt";

    private final D2PPDFUAFixerPipeline pipeline;
    private final D2PFixerProtocolBuilder protocol;
    private final ActiveStepInformationHolder activeStepInformationHolder;

    @Inject
    public D2PFixerResource(
            D2PPDFUAFixerPipeline pipeline,
            D2PFixerProtocolBuilder protocol,
            ActiveStepInformationHolder activeStepInformationHolder
    ) {
        this.pipeline = pipeline;
        this.protocol = protocol;
        this.activeStepInformationHolder = activeStepInformationHolder;
    }

    /**
     * Fixes the accessibility structure of the uploaded PDF.
     *
     * @param pdf The tagged PDF
     * @param conversionProperties The properties for the conversion process
     * @return a zip with the repaired PDF under the uploaded file name and protocol.txt
     */
    @POST
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    @Produces({"application/zip", "application/octet-stream"})
    public byte[] fixPdf(
            @RestForm FileUpload pdf,
            @RestForm @PartType(MediaType.APPLICATION_JSON) @Valid ConversionProperties conversionProperties
    ) {
        // When both parts are missing only pdf is named, because the pdf check comes first in the
        // conditional.
        if (pdf == null || conversionProperties == null) {
            throw failure(Response.Status.BAD_REQUEST, "The form part '" + (pdf == null ? "pdf" : "conversionProperties") + "' is missing");
        }
        PDDocument document;
        try {
            // Loads from the temporary file the framework wrote for the upload. Any IOException,
            // such as one from a file that is not a PDF, becomes a 400 rather than a 500.
            document = Loader.loadPDF(pdf.uploadedFile().toFile());
        } catch (IOException e) {
            logger.debug("Upload is not a readable PDF", e);
            throw failure(Response.Status.BAD_REQUEST, "The uploaded file is not a readable PDF: " + e.getMessage());
        }

        // Try-with-resources on the existing variable closes the loaded document on every way out
        // of the block, the 500 failures below included. The zip bytes are complete before that
        // happens.
        try (document) {
            PDDocument fixedDocument;
            try {
                // Only RuntimeException is caught here. The step name is whatever the holder held
                // when it was thrown, which is null if nothing set it.
                fixedDocument = pipeline.processDocument(document, conversionProperties);
            } catch (RuntimeException e) {
                String step = activeStepInformationHolder.getStep();
                logger.error("Step " + step + " failed", e);
                throw failure(Response.Status.INTERNAL_SERVER_ERROR, "Step '" + step + "' failed: " + e.getMessage());
            }

            ByteArrayOutputStream zipBytes = new ByteArrayOutputStream();
            // The ZipOutputStream must be closed before toByteArray below, because closing writes
            // the zip's central directory; without it the returned bytes would not be a readable
            // zip.
            try (ZipOutputStream zip = new ZipOutputStream(zipBytes)) {
                // The entry name is the client-supplied file name exactly as given.
                zip.putNextEntry(new ZipEntry(pdf.fileName()));
                fixedDocument.save(zip);
                zip.closeEntry();
                zip.putNextEntry(new ZipEntry(PROTOCOL_ENTRY));
                // The protocol is built only after the pipeline has run and the PDF is written,
                // and its text is stored as UTF-8.
                zip.write(protocol.build().getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return zipBytes.toByteArray();
        } catch (IOException e) {
            logger.error("Could not write the answer", e);
            throw failure(Response.Status.INTERNAL_SERVER_ERROR, "Could not write the fixed PDF: " + e.getMessage());
        }
    }

    /**
     * Returns the exception instead of throwing it, so callers write throw failure(...) and the
     * compiler sees that the branch ends.
     */
    private static WebApplicationException failure(Response.Status status, String message) {
        return new WebApplicationException(Response.status(status).type(MediaType.TEXT_PLAIN).entity(message).build());
    }
}
