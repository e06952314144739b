package org.lansaren.d2p.pipeline.steps;

import jakarta.enterprise.context.ApplicationScoped;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.lansaren.d2p.model.ConversionProperties;

/**
 * Not written yet: passes the document through unchanged.
 */
@ApplicationScoped
public class PDFUATextboxPositionFixerStep implements D2PPDFUAFixerStep {

    @Override
    public String getName() {
        return "Text box position";
    }

    @Override
    public PDDocument apply(PDDocument document, ConversionProperties properties) {
        return document;
    }
}
