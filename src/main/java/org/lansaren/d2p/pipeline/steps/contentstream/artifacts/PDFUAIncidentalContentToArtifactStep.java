package org.lansaren.d2p.pipeline.steps.contentstream.artifacts;

import jakarta.enterprise.context.ApplicationScoped;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.lansaren.d2p.model.ConversionProperties;
import org.lansaren.d2p.pipeline.steps.D2PPDFUAFixerStep;

/**
 * Not written yet: passes the document through unchanged.
 */
@ApplicationScoped
public class PDFUAIncidentalContentToArtifactStep implements D2PPDFUAFixerStep {

    @Override
    public String getName() {
        return "Incidental content to artifact";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        return document;
    }
}
